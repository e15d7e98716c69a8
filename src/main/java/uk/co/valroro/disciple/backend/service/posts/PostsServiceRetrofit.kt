/*
 * Declares the post-related HTTP endpoints as a Retrofit interface: feeds, walls, single posts,
 * likes, poll votes, notification blocks, sharing, comments and reports. Most methods return an
 * RxJava Observable, but getLikes and getPollVotes return a DTO directly. The Retrofit passed to
 * create therefore needs call adapters for both kinds of return type.
 */
package uk.co.valroro.disciple.backend.service.posts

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

import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostLikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

interface PostsServiceRetrofit {

    @GET("/api/v2/recent_posts")
    fun getOneFeed(): Observable<PostsResponseDto>

    /**
     * Wall id and sort type each fill one path segment; a null assetType leaves the asset_type
     * query parameter out.
     */
    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    fun getWallPosts(@Path("wall_id") wall: String?, @Path("sort_type") sortType: String?, @Query("asset_type") assetType: String?): Observable<PostsResponseDto>

    @GET("/api/v2/users/{user_id}/recent_posts")
    fun getRecentPostsByAuthor(@Path("user_id") userId: String): Observable<PostsResponseDto>

    @GET("/api/v2/posts/{post_id}")
    fun getPost(@Path("post_id") postId: String): Observable<PostResponseDto>

    @GET("/api/v2/posts/{post_id}/liking_users")
    fun getPostLikes(@Path("post_id") postId: String): Observable<PostLikesResponseDto>

    /**
     * Each vararg id becomes a separate likeable_ids[] query parameter, so getLikes("posts", 1, 2)
     * sends likeable_type=posts plus two likeable_ids[] pairs.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg ids: Long): LikesResponseDto

    /**
     * Each array element becomes its own question_ids[] parameter; the DTO is returned directly
     * rather than through an Observable.
     */
    @GET("/api/v2/account/poll_votes")
    fun getPollVotes(@Query("question_ids[]") ids: LongArray): VotesResponseDto

    /**
     * The caller supplies the whole request URL. A relative value resolves against the Retrofit
     * base URL, and an absolute one replaces it.
     */
    @GET
    fun nextPage(@Url url: String): Observable<PostsResponseDto>

    /**
     * The raw ResponseBody is returned unparsed, so callers get the reply without a DTO mapping.
     */
    @DELETE("/api/v1/posts/{post_id}")
    fun deletePost(@Path("post_id") postId: String): Observable<ResponseBody>

    @GET("/api/v1/posts/{post_id}/post_notification_block")
    fun getPostNotificationBlock(@Path("post_id") postId: String): Observable<NotificationBlockResponseDto>

    @DELETE("/api/v1/posts/{post_id}/post_notification_block")
    fun deletePostNotificationBlock(@Path("post_id") postId: String): Observable<ResponseBody>

    @GET("/api/v2/hashtags/{text}/posts")
    fun getPostsWithHashtag(@Path("text") text: String?): Observable<PostsResponseDto>

    /**
     * The body argument is serialized by the configured converter and sent as is; the question is
     * identified only by the path.
     */
    @POST("/api/v1/polling/questions/{question_id}/vote")
    fun voteOnPoll(@Path("question_id") questionId: String, @Body dummy: Any): Observable<PollVoteResponseDto>

    @POST("/api/v1/posts/{post_id}/post_share_links")
    fun getShareLink(@Path("post_id") postId: String, @Body dummy: Any): Observable<PostShareLinkResponseDto>

    /**
     * likeType fills the first path segment, so createLike("posts", "42", body) posts to
     * /api/v1/posts/42/like.
     */
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(@Path("likeType") likeType: String, @Path("post-id") postId: String, @Body dummy: Any): Observable<ResponseBody>

    @POST("/api/v1/posts/{post_id}/post_notification_block")
    fun createPostNotificationBlock(@Path("post_id") postId: String, @Body dummy: Any): Observable<ResponseBody>

    /**
     * Wrapping in Response gives the caller the status code and headers. With the RxJava adapter,
     * a non-2xx reply is then emitted as a value rather than as an error.
     */
    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(@Path("likeType") likeType: String, @Path("post-id") postId: String): Observable<Response<ResponseBody>>

    @POST("/api/v1/posts")
    fun createPost(@Body request: CreatePostRequestDto): Observable<PostResponseDto>

    /**
     * Editing uses the v2 path with PATCH and parses the reply as CreatePostResponseDto, unlike
     * createPost.
     */
    @PATCH("/api/v2/posts/{post-id}")
    fun editPost(@Path("post-id") postId: String, @Body request: CreatePostRequestDto): Observable<CreatePostResponseDto>

    /**
     * type picks the commentable kind in the path, and the target id is sent as a number.
     */
    @POST("/api/v1/{type}/{post-id}/comments")
    fun createComment(@Path("type") type: String, @Path("post-id") id: Long, @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    @POST("/api/v1/posts/{id}/reports")
    fun reportPost(@Path("id") id: String, @Body request: ReportRequestDto): Observable<ReportResponseDto>

    companion object {
        // Builds the proxy implementation; the Retrofit's base URL is prefixed to every path
        // above.
        fun create(retrofit: Retrofit): PostsServiceRetrofit = retrofit.create(PostsServiceRetrofit::class.java)
    }
}
