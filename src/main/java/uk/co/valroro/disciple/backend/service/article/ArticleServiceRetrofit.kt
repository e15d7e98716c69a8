/*
 * Declares article endpoints for fetching an article's asset, adding and removing a like, and
 * reading like counts for a batch of ids. The like type is a path segment, so the same two like
 * methods are reused across like types.
 */
package uk.co.valroro.disciple.backend.service.article

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.article.dto.ArticleResponseDto
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

interface ArticleServiceRetrofit {

    @GET("/api/v2/articles/{articleId}/asset")
    fun getArticleAsset(@Path("articleId") articleId: String) : Observable<ArticleResponseDto>

    @POST("/api/v1/{likeType}/{article-id}/like")
    fun createLike(@Path("likeType") likeType: String, @Path("article-id") postId: String, @Body dummy: Any): Observable<ResponseBody?>

    /**
     * Wrapping in Response makes non-2xx replies arrive as items carrying their status instead of
     * as errors.
     */
    @DELETE("/api/v1/{likeType}/{article-id}/like")
    fun deleteLike(@Path("likeType") likeType: String, @Path("article-id") postId: String): Observable<Response<ResponseBody?>>

    /**
     * Each id becomes a repeated query parameter, so ids 4 and 7 give
     * likeable_ids[]=4&likeable_ids[]=7 after likeable_type. With no ids, only likeable_type is
     * sent.
     */
    @GET("/api/v2/account/likes")
    fun getLikesCount(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg ids: Long) : Observable<LikesResponseDto>

    companion object {
        fun create(retrofit: Retrofit): ArticleServiceRetrofit {
            return retrofit.create(ArticleServiceRetrofit::class.java)
        }

    }
}
