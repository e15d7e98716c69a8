/*
 * Converts friend-account and friend-request DTOs from the service layer into kernel entities such
 * as Friend, FriendRequest, ImageFromApi, CustomValue and CustomUserField. toFriend builds the
 * full Friend and hands each nested DTO to an extension function on this object. Functions with a
 * nullable receiver return null when given null. Missing strings become empty strings and missing
 * sizes become zero. The object keeps no state, so calls can be made in any order.
 */
package app.friends.mapping

import friendrequests.mapper.FriendRequestMapper
import uk.co.valroro.disciple.core.kernel.model.entity.Choice
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.FriendRequest
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UrlType
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.disciple.core.service.friendaccount.dto.AccountAvatarDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.AccountImageVersionDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.ChoiceDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomFieldDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomValueDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendAccountDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.FriendRequestDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto

object FriendMapper {

    /**
     * A missing relationship is looked up as "no_relation". The nested friend is read through a
     * safe call on friendship, so it is null when either friendship or its friend is absent.
     * Counts and flags are copied unchanged.
     */
    fun toFriend(entry: FriendAccountDto) =
            Friend(
                    id = entry.id.toString(),
                    displayName = entry.displayName ?: "",
                    relationship = Relationship.getByName(entry.relationship ?: "no_relation"),
                    acceptsFriendRequests = entry.acceptsFriendsRequests,
                    verified = entry.verified,
                    avatar = entry.avatar.toImage(),
                    friendsCount = entry.friendsCount,
                    followersCount = entry.followersCount,
                    followedUsersCount = entry.followedUsersCount,
                    postsCount = entry.postsCount,
                    followed = entry.followed,
                    followable = entry.followable,
                    customUserValues = entry.customUserValues.map { it.toCustomValue() },
                    friendRequest = entry.friendRequest.toFriendRequest(),
                    friend = entry.friendship?.friend.toFriendFromRequestUser()
            )

    /**
     * Builds a lighter Friend for request users. The four counts are always 0, whatever the source
     * holds, and the avatar goes through FriendRequestMapper. Friend fields not passed here take
     * the constructor's defaults.
     */
    fun RequestUserDto?.toFriendFromRequestUser() = this?.let {
        Friend(
                id = it.id.toString(),
                displayName = it.displayName ?: "",
                relationship = Relationship.getByName(it.relationship ?: "no_relation"),
                acceptsFriendRequests = it.acceptsFriendsRequests,
                verified = it.verified,
                avatar = FriendRequestMapper.mapRequestUserAvatar(it.avatar),
                friendsCount = 0,
                followersCount = 0,
                followedUsersCount = 0,
                postsCount = 0
        )
    }

    /**
     * Arguments are passed by position in the order id, state, sender, receiver. Sender or
     * receiver is null when it is missing from the DTO.
     */
    fun FriendRequestDto?.toFriendRequest() = this?.let {
        FriendRequest(
                this.id,
                this.state,
                this.sender.toFriendFromRequestUser(),
                this.receiver.toFriendFromRequestUser()
        )
    }

    /**
     * Returns null unless both the DTO and its id are present. For example, id 42 with versions
     * {"small": dto} maps to ImageFromApi("42", ImageVersions2({"small" to ImageVersion2(...)})).
     */
    fun AccountAvatarDto?.toImage(): ImageFromApi? {
        val key = this?.id
        return if (this != null && key != null)
            ImageFromApi(key.toString(), ImageVersions2(versions.entries.associate { it.toImageVersionEntry() }))
        else null
    }

    /**
     * Keeps the version name as the map key. Null URLs, extension and MIME type become "", and
     * null width or height becomes 0.
     */
    fun Map.Entry<String, AccountImageVersionDto>.toImageVersionEntry() =
            this.key to
                    ImageVersion2(
                            baseUrl = this.value.baseUrl ?: "",
                            thumbnailUrl = this.value.thumbnailUrl ?: "",
                            extension = this.value.extension ?: "",
                            mimeType = this.value.mimeType ?: "",
                            width = this.value.width ?: 0,
                            height = this.value.height ?: 0
                    )

    /**
     * A missing urlType is looked up with an empty string, so the result depends on what
     * UrlType.getByName returns for that name.
     */
    fun CustomValueDto.toCustomValue() =
            CustomValue(
                    fieldId = this.fieldId,
                    value = this.value,
                    urlType = UrlType.getByName(this.urlType ?: "")
            )

    /**
     * Choices are mapped one by one and keep the source order.
     */
    fun CustomFieldDto.toCustomUserField() =
            CustomUserField(
                    id = this.id,
                    title = this.title,
                    valueType = ValueType.getByName(this.valueType),
                    mandatory = this.mandatory,
                    showOnOnboarding = this.showOnOnboarding,
                    `public` = this.`public`,
                    choices = choices.map { it.toChoice() }
            )

    fun ChoiceDto.toChoice() = Choice(
            id = this.id,
            label = this.label
    )
}
