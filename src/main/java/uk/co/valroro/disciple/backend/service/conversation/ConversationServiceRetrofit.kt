/*
 * Declares the messaging endpoints for conversations, their messages, people and friend search,
 * friend lists and pending friend requests, plus sending messages, marking them read and starting
 * conversations. Paged lists come in pairs: a first-page method on a fixed path and a NextPage
 * method taking a full URL through @Url. A caller can therefore pass along whatever next link it
 * received instead of rebuilding query parameters. All calls go through the Retrofit instance
 * given to the companion create.
 */
package uk.co.valroro.disciple.backend.service.conversation

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.ConversationsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateConversationRequestDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageParamsDto
import uk.co.valroro.disciple.core.service.conversation.dto.CreateMessageResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.FriendsListResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.MessagesResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.RequestsResponseDto
import uk.co.valroro.disciple.core.service.conversation.dto.SearchResponseDto

interface ConversationServiceRetrofit {

    @GET("/api/v1/conversations/{conversation_id}")
    fun getConversation(@Path("conversation_id") conversationId: String): Observable<ConversationResponseDto>

    @GET("/api/v1/conversations")
    fun getConversations(): Observable<ConversationsDto>

    /**
     * Uses the same endpoint as getConversations but returns the DTO itself rather than an
     * Observable, so how it runs depends on the call adapter registered on the Retrofit instance.
     */
    @GET("/api/v1/conversations")
    fun getConversationsSync(): ConversationsDto

    /**
     * An absolute URL replaces the base URL entirely, while a relative one is resolved against it.
     */
    @GET
    fun conversationsNextPage(@Url url: String): Observable<ConversationsDto>

    @GET("/api/v1/conversations/{conversation_id}/messages")
    fun getMessages(@Path("conversation_id") conversationId: String): Observable<MessagesResponseDto>

    @GET
    fun messagesNextPage(@Url url: String): Observable<MessagesResponseDto>

    @GET("/api/v1/accounts")
    fun searchPeopleByName(@Query("query") query: String): Observable<SearchResponseDto>

    @GET("/api/v1/friendships")
    fun getFriends(@Query("page") page: String, @Query("per_page") perPage: String): Observable<FriendsListResponseDto>

    /**
     * Shares the path of getFriends but sends only query, without paging.
     */
    @GET("/api/v1/friendships")
    fun searchFriendsByName(@Query("query") query: String): Observable<FriendsListResponseDto>

    @GET
    fun friendsNextPage(@Url url: String): Observable<FriendsListResponseDto>

    @POST("/api/v1/conversations/{conversation_id}/messages")
    fun createMessage(@Path("conversation_id") conversationId: String, @Body content: CreateMessageParamsDto): Observable<CreateMessageResponseDto>

    @POST("/api/v1/messages/{message_id}/mark_as_read")
    fun markMessageRead(@Path("message_id") messageId: String, @Body dummy: Any): Observable<Response<ResponseBody?>>

    @POST("/api/v1/conversations")
    fun createConversation(@Body createConversationRequest: CreateConversationRequestDto): Observable<ConversationResponseDto>

    /**
     * The fixed direction and state filters stay in the path and the page parameters are appended
     * after them. For example, page 2 and per_page 20 give
     * ?direction=incoming&state=pending&page=2&per_page=20.
     */
    @GET("/api/v1/friend_requests?direction=incoming&state=pending")
    fun getFriendRequests(@Query("page") page: String, @Query("per_page") perPage: String): Observable<RequestsResponseDto>

    companion object {
        fun create(retrofit: Retrofit): ConversationServiceRetrofit {
            return retrofit.create(ConversationServiceRetrofit::class.java)
        }

    }
}
