/*
 * Converts friend DTOs into Friend entities, including the avatar and each of its image versions.
 * Unlike the request-user mapping, it copies the friend, follower, followed-user and post counts
 * from the DTO. A DTO or avatar without an id maps to null. Missing text fields become empty
 * strings and missing sizes become 0.
 */
package friends.mapper

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendAvatarDto
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendDto
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsImageVersionDto

object FriendsMapper {

    /**
     * The when on id turns a null id into a null result. A missing relationship falls back to the
     * name no_relation.
     */
    fun mapFriend(it: FriendDto): Friend? =
        when (it.id) {
            null -> null
            else -> Friend(
                id = it.id.toString(),
                displayName = it.displayName ?: "",
                relationship = Relationship.getByName(it.relationship ?: "no_relation"),
                acceptsFriendRequests = it.acceptsFriendsRequests,
                verified = it.verified,
                avatar = mapFriendAvatar(it.avatar),
                friendsCount = it.friendsCount,
                followersCount = it.followersCount,
                followedUsersCount = it.followedUsersCount,
                postsCount = it.postsCount
            )
        }

    fun mapFriendAvatar(dto: FriendAvatarDto?): ImageFromApi? =
        if (dto?.id == null) {
            null
        } else {
            ImageFromApi(
                id = dto.id.toString(),
                versions = ImageVersions2(dto.versions.map { mapImageVersionEntry(it) }.toMap())
            )
        }

    /**
     * For example, an entry whose width and height are null yields an ImageVersion2 of width 0 and
     * height 0 under the same key.
     */
    fun mapImageVersionEntry(entry: Map.Entry<String, FriendsImageVersionDto>): Pair<String, ImageVersion2> = entry.key to
        ImageVersion2(
            baseUrl = entry.value.baseUrl ?: "",
            thumbnailUrl = entry.value.thumbnailUrl ?: "",
            extension = entry.value.extension ?: "",
            mimeType = entry.value.mimeType ?: "",
            width = entry.value.width ?: 0,
            height = entry.value.height ?: 0)
}
