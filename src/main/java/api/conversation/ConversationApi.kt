/*
 * Declares messaging calls for conversations, messages, friend lists, friend requests and people
 * search. Every member except getConversationsSync returns an Observable of either a BasicError or
 * a DTO. The three NextPage methods take a page URL instead of the first call's arguments.
 */
package api.conversation

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

interface ConversationApi {

    /**
     * Returns ConversationsDto directly, so the caller waits for it and a failure cannot be
     * carried as BasicError. Later pages still arrive through conversationsNextPage as an
     * Observable.
     */
    fun getConversationsSync(): ConversationsDto

    fun conversationsNextPage(pageUrl: String): Observable<Either<BasicError, ConversationsDto>>

    fun createConversation(request: CreateConversationRequestDto): Observable<Either<BasicError, ConversationResponseDto>>

    fun getConversation(conversationId: String): Observable<Either<BasicError, ConversationResponseDto>>

    fun leaveConversation(conversationId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    /**
     * pageSize is a String rather than a number, so any conversion from a count is up to the
     * caller.
     */
    fun getFriends(userId: String,
                   pageSize: String): Observable<Either<BasicError, FriendsListResponseDto>>

    fun friendsNextPage(pageUrl: String): Observable<Either<BasicError, FriendsListResponseDto>>

    fun getMessages(conversationId: String): Observable<Either<BasicError, MessagesResponseDto>>

    fun messagesNextPage(pageUrl: String): Observable<Either<BasicError, MessagesResponseDto>>

    /**
     * type carries the full CreateMessageRequestDto, not just a message kind.
     */
    fun sendMessage(conversationId: String,
                    type: CreateMessageRequestDto): Observable<Either<BasicError, CreateMessageResponseDto>>

    fun getFriendRequests(): Observable<Either<BasicError, RequestsResponseDto>>

    fun searchPeopleByName(name: String): Observable<Either<BasicError, SearchResponseDto>>

    /**
     * Returns FriendsListResponseDto, the same type as getFriends, while searchPeopleByName
     * returns SearchResponseDto.
     */
    fun searchFriendsByName(name: String): Observable<Either<BasicError, FriendsListResponseDto>>
}
