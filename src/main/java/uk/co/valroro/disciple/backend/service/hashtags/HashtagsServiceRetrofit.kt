/*
 * Declares the hashtag endpoints for Retrofit. Searching and listing followed hashtags are GETs,
 * while following is a PUT and unfollowing a DELETE on the same per-hashtag path.
 */
package uk.co.valroro.disciple.backend.service.hashtags

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.hashtag.dto.HashTagFollowingResponseDto
import uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchResponseDto

interface HashtagsServiceRetrofit {
    companion object {
        fun create(retrofit: Retrofit): HashtagsServiceRetrofit =
                retrofit.create(HashtagsServiceRetrofit::class.java)
    }


    /**
     * When text is null, Retrofit leaves the text query parameter out of the URL instead of
     * sending an empty value.
     */
    @GET("/api/v2/hashtags")
    fun searchHashtags(
            @Query("text") text: String?
    ): Observable<HashtagSearchResponseDto>

    /**
     * The configured converter serializes the dummy argument as the PUT body, and the hashtag
     * itself travels only in the path.
     */
    @PUT("/api/v2/hashtags/{text}/follow")
    fun followHashTag(
            @Path("text") text: String?,
            @Body dummy: Any
    ): Observable<ResponseBody?>

    @DELETE("/api/v2/hashtags/{text}/follow")
    fun unfollowHashTag(
            @Path("text") text: String?
    ): Observable<ResponseBody?>

    @GET("/api/v2/followed_hashtags")
    fun getFollowedHashtags(): Observable<HashTagFollowingResponseDto>
}
