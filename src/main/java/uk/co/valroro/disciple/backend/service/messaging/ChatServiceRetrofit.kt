/*
 * Declares the Retrofit calls for livestream chat. They open a chat session, ping a session by its
 * numeric id, load a livestream's message history and post a message to it. Calls returning
 * Response<Any> emit the raw response for any HTTP status. createService builds the implementation
 * from a configured Retrofit.
 */
package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.messaging.dto.ChatHistoryResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatServiceRetrofit {
    @POST("/api/v1/chat_sessions")
    fun createChatSession(): Observable<ChatSessionResponseDto>

    @POST("/api/v1/chat_sessions/{chat_session_id}/ping")
    fun sendChatHeartbeat(@Path("chat_session_id") chatSession: Long): Observable<Response<Any>>

    @GET("api/v2/livestreams/{livestream_id}/messages")
    fun getChatHistory(@Path("livestream_id") id: String): Observable<ChatHistoryResponseDto>

    @FormUrlEncoded
    @POST("/api/v2/livestreams/{livestream_id}/messages")
    fun sendChatMessage(@Path("livestream_id") id: String, @Field("uuid") uuid: String, @Field("content") content: String): Observable<Response<Any>>

    companion object {
        fun createService(retrofit: Retrofit) = retrofit.create(ChatServiceRetrofit::class.java)
    }
}
