package uk.co.valroro.disciple.backend.service.comments

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

interface CommentsServiceRetrofit {

    @GET("/api/v2/{type}/{post-id}/comments")
    fun getComments(@Path("type") type: String, @Path("post-id") postId: String): Observable<CommentsResponseDto>

    @GET
    fun nextPage(@Url url: String): Observable<CommentsResponseDto>

    @GET("/api/v2/comments/{comment-id}/replies")
    fun getReplies(@Path("comment-id") commentId: String): Observable<CommentRepliesResponseDto>

    @GET
    fun repliesNextPage(@Url url: String): Observable<CommentRepliesResponseDto>

    @POST("/api/v1/{type}/{post-id}/comments")
    fun createComment(@Path("type") assetType: String, @Path("post-id") postId: String, @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    @POST("/api/v2/{type}/{post-id}/comments/{comment-id}/replies")
    fun replyToComment(@Path("type") assetType: String, @Path("post-id") postId: String, @Path("comment-id") commentId: String, @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    @POST("/api/v1/comments/{comment-id}/reports")
    fun reportComment(@Path("comment-id") commentId: String, @Body request: ReportCommentRequestDto): Observable<ReportCommentResponseDto>

    @DELETE("/api/v1/comments/{comment-id}")
    fun deleteComment(@Path("comment-id") commentId: String): Observable<ResponseBody>

    @PATCH("/api/v2/comments/{comment-id}")
    fun editComment(@Path("comment-id") commentId: String, @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    @GET("/api/v2/comments/{comment-id}")
    fun getComment(@Path("comment-id") commentId: String): Observable<CommentResponseDto>

    @POST("/api/v1/{likeType}/{comment-id}/like")
    fun createLike(@Path("likeType") likeType: String, @Path("comment-id") commentId: String, @Body dummy: Any): Observable<ResponseBody>

    @DELETE("/api/v1/{likeType}/{comment-id}/like")
    fun deleteLike(@Path("likeType") likeType: String, @Path("comment-id") commentId: String): Observable<Response<ResponseBody>>

    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg ids: Long): CommentsLikesResponseDto

    companion object {
        fun create(retrofit: Retrofit): CommentsServiceRetrofit = retrofit.create(CommentsServiceRetrofit::class.java)
    }
}
