package app.conversation

import app.core.either.Either
import app.endlesslist.EndlessList
import reactive.stream.EventStream
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

/**
 * Methods returning Unit hand nothing back directly; only the EventStream-returning methods
 * deliver data or errors to the caller.
 */
interface ConversationRepository {

    /**
     * Trigger reset for conversations data
     */
    fun reset()

    /**
     * Load next page of conversations
     */
    fun getConversations()

    /**
     * Invalidate current list and refresh
     */
    fun refreshConversations()

    /**
     * Update a conversation item
     */
    fun updateConversationItem(item: ConversationListItem)

    /**
     * Clear conversations
     */
    fun clearConversations()

    /**
     * Send a message
     */
    fun sendMessage(toId: String, message: String): EventStream<Either<BasicError, ConversationMessage>>

    /**
     * A failed lookup comes back as the BasicError side of the Either.
     */
    fun getConversation(id: String): EventStream<Either<BasicError, Conversation>>

    /**
     * Load next page of conversation friends
     */
    fun getFriends(after: String, query: String)

    /**
     * Load next page of conversation messages
     */
    fun getMessages(conversationId: String)

    /**
     * Takes no conversation id, so it is not scoped to one conversation.
     */
    fun markAllRead()

    /**
     * Get hasMoreConversations
     */
    fun hasMoreConversations(): Boolean

    /**
     * Observe conversation list updates
     */
    fun observeConversations(): EventStream<EndlessList<ConversationListItem>>

    /**
     * Observe errors
     */
    fun observeErrors(): EventStream<BasicError>

    /**
     * Delete conversation
     */
    fun deleteConversation(id: String): EventStream<Either<BasicError, String>>

    /**
     * Create conversation
     */
    fun createConversation(userIds: List<Long>): EventStream<Either<BasicError, Conversation>>

    /**
     * Fetch friends
     */
    fun fetchFriends(): EventStream<EndlessList<Friend>>

    /**
     * Fetch all messages
     */
    fun fetchAllMessages(): EventStream<EndlessList<ConversationMessage>>

    /**
     * Returns Unit, unlike searchPeopleByName, which delivers its List<Friend> result in the
     * returned stream.
     */
    fun searchFriendsByName(query: String)

    /**
     * Search people by name
     */
    fun searchPeopleByName(query: String): EventStream<Either<BasicError, List<Friend>>>

}
