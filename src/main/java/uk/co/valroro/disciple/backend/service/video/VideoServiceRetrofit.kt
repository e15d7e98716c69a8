/*
 * Retrofit endpoints for a video's URL, its ad and a post share link, all returned as RxJava
 * Observables.
 */
package uk.co.valroro.disciple.backend.service.video

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import uk.co.valroro.disciple.core.service.video.dto.ShareLinkResponseDto
import uk.co.valroro.disciple.core.service.video.dto.VideoAdResponseDto

interface VideoServiceRetrofit {
    @GET("/api/v1/videos/{id}")
    fun getVideoUrl(@Path("id") id: Long): Observable<String>

    /**
     * The id fills {id} in the path, written in its decimal string form.
     */
    @GET("/api/v1/videos/{id}/ad")
    fun getVideoAdUrl(@Path("id") id: Long): Observable<VideoAdResponseDto>

    /**
     * postId fills {post_id}, and whatever object is passed as dummy is serialized as the request
     * body.
     */
    @POST("/api/v1/posts/{post_id}/post_share_links")
    fun getShareLink(@Path("post_id") postId: String, @Body dummy: Any): Observable<ShareLinkResponseDto>

    companion object {
        fun create(retrofit: Retrofit): VideoServiceRetrofit =
            retrofit.create(VideoServiceRetrofit::class.java)
    }
}
