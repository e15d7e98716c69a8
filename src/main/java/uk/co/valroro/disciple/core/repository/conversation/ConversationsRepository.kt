package uk.co.valroro.disciple.core.repository.conversation

import app.core.either.Either
import app.endlesslist.EndlessList
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage

/** The user's conversations, their messages and the friends to write to, as paged lists. */
interface ConversationsRepository {

    fun conversationsError(): PublishSubject<BasicError>

    fun hasConversationsNextPage(): Boolean

    fun conversationsNextPage()

    fun getConversation(conversationId: String): Observable<Either<BasicError, Conversation>>

    fun getConversations()

    fun getMessages(conversationId: String)

    fun refreshConversationsFirstPage()

    fun friendsNextPage()

    fun searchFriendsByName(query: String)

    fun searchPeopleByName(query: String): Observable<Either<BasicError, List<Friend>>>

    fun getFriends(page: String, perPage: String)

    fun friendsData(): PublishSubject<EndlessList<Friend>>

    fun messagesData(): PublishSubject<EndlessList<ConversationMessage>>

    fun messagesNextPage()

    fun conversationsData(): PublishSubject<EndlessList<ConversationListItem>>

    fun removeListItem(item: ConversationListItem)

    fun createMessage(conversationId: String, content: String): Observable<Either<BasicError, ConversationMessage>>

    fun createConversation(recipientIds: List<Long>): Observable<Either<BasicError, Conversation>>

    fun markMessageRead(messageId: String): Observable<Either<BasicError, String>>
}
