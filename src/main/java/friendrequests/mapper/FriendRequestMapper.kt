/*
 * Converts friend-request DTOs into domain values. Request users become Friend entities with their
 * avatar images, a send-request body is built from a profile id, and a BasicError is wrapped as a
 * RequestError. Users or avatars without an id map to null. Missing strings become empty text and
 * missing sizes become zero.
 */
package friendrequests.mapper

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserAvatarDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.UserImageVersionDto
import friendrequests.error.RequestError

object FriendRequestMapper {

    fun createSendRequestParams(profileId: Long): SendRequestParamsDto = SendRequestParamsDto(profileId)

    /**
     * Request users carry no counts, so all four counters are set to 0. A missing relationship is
     * resolved by the name no_relation.
     */
    fun mapRequestUser(dto: RequestUserDto?): Friend? =
        if (dto?.id == null) {
            null
        } else {
            Friend(
                id = dto.id.toString(),
                displayName = dto.displayName ?: "",
                relationship = Relationship.getByName(dto.relationship ?: "no_relation"),
                acceptsFriendRequests = dto.acceptsFriendsRequests,
                verified = dto.verified,
                avatar = mapRequestUserAvatar(dto.avatar),
                friendsCount = 0,
                followersCount = 0,
                followedUsersCount = 0,
                postsCount = 0
            )
        }

    /**
     * Only the receiver of the request is mapped, so a response without friendRequest or receiver
     * gives null.
     */
    fun mapFriendFromResponse(response: RequestResponseDto): Friend? {
        return mapRequestUser(response.friendRequest?.receiver)
    }

    fun mapRequestError(userId: Long, it: BasicError): RequestError {
        return RequestError(userId, it)
    }

    /**
     * Each version entry keeps its key, so the versions map in ImageVersions2 has the same keys as
     * the DTO map.
     */
    fun mapRequestUserAvatar(dto: RequestUserAvatarDto?): ImageFromApi? =
        if (dto?.id == null) {
            null
        } else {
            ImageFromApi(
                id = dto.id.toString(),
                versions = ImageVersions2(dto.versions.map { mapImageVersionEntry(it) }.toMap())
            )
        }

    fun mapImageVersionEntry(entry: Map.Entry<String, UserImageVersionDto>): Pair<String, ImageVersion2> = entry.key to
        ImageVersion2(
            baseUrl = entry.value.baseUrl ?: "",
            thumbnailUrl = entry.value.thumbnailUrl ?: "",
            extension = entry.value.extension ?: "",
            mimeType = entry.value.mimeType ?: "",
            width = entry.value.width ?: 0,
            height = entry.value.height ?: 0)
}
