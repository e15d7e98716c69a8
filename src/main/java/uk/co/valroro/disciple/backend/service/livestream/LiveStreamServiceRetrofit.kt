/*
 * Declares the livestream endpoints for Retrofit. A stream is created with a POST, and every other
 * call names it by the numeric id in the path, either to fetch it, report its viewers or change
 * its state.
 */
package uk.co.valroro.disciple.backend.service.livestream

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2RequestDto
import uk.co.valroro.disciple.core.service.livestream.dto.CreateLiveStreamV2ResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.FetchLiveStreamUrlResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatus
import uk.co.valroro.disciple.core.service.livestream.dto.LiveStreamStatusResponseDto
import uk.co.valroro.disciple.core.service.livestream.dto.ViewerCountDto

interface LiveStreamServiceRetrofit {
    companion object {
        fun create(retrofit: Retrofit): LiveStreamServiceRetrofit
                = retrofit.create(LiveStreamServiceRetrofit::class.java)
    }

    @POST("/api/v2/livestreams")
    fun createLiveStream(@Body request: CreateLiveStreamV2RequestDto): Observable<CreateLiveStreamV2ResponseDto>

    @GET("/api/v2/livestreams/{id}")
    fun fetchLiveStreamUrl(@Path("id") id: Long): Observable<FetchLiveStreamUrlResponseDto>

    /**
     * Because the result is wrapped in Response, non-2xx replies arrive as values rather than
     * errors, so callers must check the status code themselves.
     */
    @POST("/api/v2/livestreams/{id}/viewers")
    fun postViewersCount(@Path("id") id: Long, @Body viewerCount: ViewerCountDto): Observable<Response<ResponseBody>>

    /**
     * The request is form-encoded, so pushEnabled and broadcastId are left out of the body when
     * null and callers can send the state alone. Booleans are sent as true or false.
     */
    @PUT("/api/v2/livestreams/{id}")
    @FormUrlEncoded
    fun putLiveStreamStatus(@Path("id") id: Long, @Field("state") status: LiveStreamStatus, @Field("push_enabled") pushEnabled: Boolean? = null, @Field("broadcast_id") broadcastId: String? = null): Observable<LiveStreamStatusResponseDto>

    /**
     * Takes the same form fields as putLiveStreamStatus but sends them with PATCH to the same URL.
     */
    @PATCH("/api/v2/livestreams/{id}")
    @FormUrlEncoded
    fun updateLiveStreamStatus(@Path("id") id: Long, @Field("state") status: LiveStreamStatus, @Field("push_enabled") pushEnabled: Boolean? = null, @Field("broadcast_id") broadcastId: String? = null): Observable<LiveStreamStatusResponseDto>
}
