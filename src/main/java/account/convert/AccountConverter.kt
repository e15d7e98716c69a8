/*
 * Static mapping helpers that turn service-layer DTOs into repository and kernel model objects for
 * accounts, friends, mailing lists, custom fields and tokens. toAccount is the widest path: it
 * delegates avatar, custom-value and agreed-legal conversion to the helpers below and fills null
 * DTO fields with defaults. Friend conversion is shared with toConversationMessage, which converts
 * notification authors. No method keeps state; each builds fresh objects from its input.
 */
package account.convert

import app.image.mapper.ImageMapper
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.AgreedLegal
import uk.co.valroro.disciple.core.kernel.model.entity.Choice
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.UrlType
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import uk.co.valroro.disciple.core.repository.account.model.entity.UserNewMessageNotification
import uk.co.valroro.disciple.core.repository.account.model.value.RoleType
import uk.co.valroro.disciple.core.repository.account.model.value.SubscriptionStatus
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.disciple.core.service.account.dto.AccountAvatarDto
import uk.co.valroro.disciple.core.service.account.dto.AccountDto
import uk.co.valroro.disciple.core.service.account.dto.AccountImageVersionDto
import uk.co.valroro.disciple.core.service.account.dto.AgreedLegalDto
import uk.co.valroro.disciple.core.service.account.dto.AuthenticationTokenDto
import uk.co.valroro.disciple.core.service.account.dto.ChoiceDto
import uk.co.valroro.disciple.core.service.account.dto.CustomFieldDto
import uk.co.valroro.disciple.core.service.account.dto.CustomValueDto
import uk.co.valroro.disciple.core.service.account.dto.MailingItemDto
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendDto

class AccountConverter {
    /**
     * Members live in the companion so callers use AccountConverter.toX without an instance.
     */
    companion object {

        /**
         * Field-for-field copy; no value is checked or defaulted.
         */
        fun toAuthenticationToken(it: AuthenticationTokenDto): AuthenticationToken {
            return AuthenticationToken(
                secretId = it.secretId,
                expires = it.expires,
                secret = it.secret,
                refreshToken = it.refreshToken
            )
        }

        /**
         * Turns a new-message notification into a conversation message, converting the author
         * through toFriend so authors get the same defaults as other friends.
         */
        fun toConversationMessage(message: UserNewMessageNotification) = ConversationMessage(
            id = message.id,
            conversationId = message.conversationId,
            content = message.content,
            sentAt = message.sentAt,
            author = AccountConverter.toFriend(message.author)
        )

        /**
         * Numeric ids become strings, a missing display name becomes empty, and a missing
         * relationship is looked up under the no_relation name; an absent avatar stays null,
         * otherwise ImageMapper converts it.
         */
        fun toFriend(friend: FriendDto) = Friend(
            id = friend.id.toString(),
            displayName = friend.displayName ?: "",
            relationship = Relationship.getByName(friend.relationship ?: "no_relation"),
            acceptsFriendRequests = friend.acceptsFriendsRequests,
            verified = friend.verified,
            avatar = friend.avatar?.let { ImageMapper.toImage(it) },
            friendsCount = friend.friendsCount,
            followersCount = friend.followersCount,
            followedUsersCount = friend.followedUsersCount,
            postsCount = friend.postsCount
        )

        /**
         * Maps each mailing list entry in order; an empty response list yields an empty result.
         */
        fun toMailingItems(it: MailingResponseDto): List<MailingItem> {
            return it.mailingLists.map { toMailingItem(it) }
        }

        fun toMailingItem(it: MailingItemDto): MailingItem {
            return MailingItem(
                id = it.id,
                name = it.name,
                optOut = it.optOut
            )
        }

        /**
         * Null email becomes empty, null accessibleWalls a new empty list, and null
         * customUserValues an empty ArrayList; relationship defaults as in toFriend. Role,
         * subscription status and agreed legal go through their own parsers, and the avatar
         * through toImageFromApi, which may return null.
         */
        fun toAccount(dto: AccountDto): Account {
            return Account(
                id = dto.id.toString(),
                email = dto.email ?: "",
                displayName = dto.displayName,
                avatar = toImageFromApi(dto.avatar),
                relationship = Relationship.getByName(dto.relationship ?: "no_relation"),
                bornAt = dto.bornAt,
                sex = dto.sex,
                acceptsFriendRequests = dto.acceptsFriendRequests,
                facebookUid = dto.facebookUid,
                canPush = dto.canPush,
                accessibleWalls = dto.accessibleWalls ?: arrayListOf(),
                roleType = RoleType.getByName(dto.role),
                verified = dto.verified,
                emailConfirmationRequired = dto.emailConfirmationRequired,
                emailConfirmed = dto.emailConfirmed,
                followable = dto.followable,
                followed = dto.followed,
                friendsCount = dto.friendsCount,
                postsCount = dto.postsCount,
                customUserValues = ArrayList(dto.customUserValues?.map { toCustomValue(it)
                } ?: emptyList()),
                trialTaken = dto.trialTaken,
                agreedLegal = toAgreedLegal(dto.agreedLegal),
                onboardingCompleted = dto.onboardingCompleted,
                subscriptionStatus = SubscriptionStatus.parse(dto.subscriptionStatus),
                followersCount = dto.followersCount,
                followedUsersCount = dto.followedUsersCount
            )
        }

        /**
         * Returns null when the DTO or its id is missing; otherwise each version entry becomes a
         * key and ImageVersion2 pair collected into a map. Example: versions keyed small and large
         * give a two-entry ImageVersions2 keyed small and large.
         */
        fun toImageFromApi(dto: AccountAvatarDto?): ImageFromApi? {
            val id = dto?.id
            return if (id == null) {
                null
            } else {
                ImageFromApi(
                    id.toString(),
                    ImageVersions2(
                        dto.versions
                            .map { toImageVersionEntry(it) }
                            .associateBy({ it.first }, { it.second })
                    )
                )
            }
        }

        /**
         * Missing strings become empty and missing width or height become 0, so an entry with only
         * baseUrl set yields 0 by 0 dimensions and empty thumbnail, extension and mime type.
         */
        fun toImageVersionEntry(entry: Map.Entry<String, AccountImageVersionDto>): Pair<String, ImageVersion2> {
            return Pair(entry.key, ImageVersion2(
                baseUrl = entry.value.baseUrl ?: "",
                thumbnailUrl = entry.value.thumbnailUrl ?: "",
                extension = entry.value.extension ?: "",
                mimeType = entry.value.mimeType ?: "",
                width = entry.value.width ?: 0,
                height = entry.value.height ?: 0
            ))
        }

        /**
         * fieldId and value are copied as is; urlType is resolved by name through
         * UrlType.getByName, with a null name replaced before the lookup.
         */
        fun toCustomValue(entry: CustomValueDto): CustomValue {
            return CustomValue(
                fieldId = entry.fieldId,
                value = entry.value,
                urlType = UrlType.getByName(entry.urlType ?: "")
            )
        }

        /**
         * Null DTO gives null; otherwise privacy-policy and terms versions are passed
         * positionally, so their order must match the AgreedLegal constructor.
         */
        fun toAgreedLegal(dto: AgreedLegalDto?): AgreedLegal? {
            return if (dto == null) {
                null
            } else {
                AgreedLegal(
                    dto.privacyPolicyVersion,
                    dto.termsConditionsVersion
                )
            }
        }

        /**
         * Value type is resolved by name and every choice is converted through toChoice in the
         * DTO's order; the remaining flags copy straight across.
         */
        fun toCustomUserField(entry: CustomFieldDto): CustomUserField {
            return CustomUserField(
                id = entry.id,
                title = entry.title,
                valueType = ValueType.getByName(entry.valueType),
                mandatory = entry.mandatory,
                showOnOnboarding = entry.showOnOnboarding,
                public = entry.public,
                choices = entry.choices.map { toChoice(it) }
            )
        }

        /**
         * Copies id and label unchanged.
         */
        fun toChoice(entry: ChoiceDto): Choice {
            return Choice(
                id = entry.id,
                label = entry.label
            )
        }

    }
}
