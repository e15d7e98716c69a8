/*
 * Converts conversation, message, membership and friend DTOs into the repository and kernel
 * models, mostly through extension functions all named map and picked by receiver type. Wrapper
 * responses unwrap their payload and hand it to the element mappers. A conversations response
 * therefore flows through ConversationDto, its membership array and its optional last message down
 * to the user mappers. Missing display names and relationships get fallback values, while missing
 * avatars stay null.
 */
package social.mapping

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMembership
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationsWithMeta
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MembershipDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessageDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestUserDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto
import app.image.mapper.ImageMapper

object DtoMapper {

    /**
     * Throws NullPointerException when the sender is null or has no id, because the nullable user
     * mapper returns null in both cases.
     */
    fun mapFriendRequest(response: FriendRequestDto): Friend = response.sender.map()!!


    // Users without an id are not mapped
    fun RequestUserDto?.map(): Friend? = this?.let {
        if (it.id != null) {
            // The id is turned into text, a null display name becomes an empty string and a null
            // relationship is looked up as no_relation. The four counts are fixed at zero, unlike
            // FriendDto.map, which copies them from the DTO.
            Friend(
                    id = it.id.toString(),
                    displayName = it.displayName ?: "",
                    relationship = Relationship.getByName(it.relationship ?: "no_relation"),
                    acceptsFriendRequests = it.acceptsFriendsRequests,
                    verified = it.verified,
                    avatar = it.avatar?.let { avatar -> ImageMapper.map(avatar) },
                    friendsCount = 0,
                    followersCount = 0,
                    followedUsersCount = 0,
                    postsCount = 0
            )
        } else null
    }


    /**
     * Each conversation goes through ConversationDto.map, and the meta's next value is copied
     * unchanged.
     */
    fun ConversationsDto.map(): ConversationsWithMeta = ConversationsWithMeta(

            conversations = conversations.map { it.map() },
            next = this.meta.next
    )


    fun ConversationResponseDto.map(): Conversation = this.conversation.map()


    /**
     * lastMessage is optional and stays null when absent; memberships are converted by the array
     * extension at the end of this object.
     */
    fun ConversationDto.map(): Conversation = Conversation(
            id = this.id,
            memberships = this.memberships.map(),
            lastMessage = this.lastMessage?.map()
    )

    fun MembershipDto.map(): ConversationMembership = ConversationMembership(
            lastReadMessageId = this.lastReadMessageId,
            user = this.user.map()
    )

    fun MessageDto.map(): ConversationMessage = ConversationMessage(
            id = this.id,
            conversationId = this.conversationId,
            content = this.content,
            sentAt = this.sentAt,
            author = this.author.map()
    )


    fun MessagesResponseDto.map(): List<ConversationMessage> = this.messages.map { it.map() }


    fun FriendsListResponseDto.map(): List<Friend> = friendships.map { it.map() }
    fun SearchResponseDto.map(): List<Friend> = users.map { it.map() }

    fun FriendResponseDto.map(): Friend = friend.map()

    /**
     * Uses the same display-name and relationship fallbacks as the RequestUserDto mapper, but the
     * id has no null check and the counts are taken from the DTO.
     */
    fun FriendDto.map(): Friend = Friend(
            id = this.id.toString(),
            displayName = this.displayName ?: "",
            relationship = Relationship.getByName(this.relationship ?: "no_relation"),
            acceptsFriendRequests = this.acceptsFriendsRequests,
            verified = this.verified,
            avatar = this.avatar?.let { avatar -> ImageMapper.map(avatar) },
            friendsCount = this.friendsCount,
            followersCount = this.followersCount,
            followedUsersCount = this.followedUsersCount,
            postsCount = this.postsCount
    )


    /**
     * This map takes no lambda, so it does not clash with the standard Array.map. It maps each
     * element into a List, then converts the List back to an array to keep the array type.
     */
    fun Array<MembershipDto>.map(): Array<ConversationMembership> = this.map { it.map() }.toTypedArray()
}
