/*
 * Declares feed, single-post, like, notification-block, sharing, reporting and poll calls. Most
 * return an Observable whose Either carries a BasicError on failure. The feed calls emit
 * PostsResponseDto directly, and getLikes and getPollVotes return plain values with neither
 * Observable nor Either.
 */
package app.api.posts

import app.core.either.Either
import retrofit2.Response
import okhttp3.ResponseBody
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

interface PostsApi {

    /**
     * Feeds are addressed by a caller-supplied URL, and type is nullable, so it can be omitted.
     */
    fun getPosts(url: String, type: Int?): Observable<PostsResponseDto>

    /**
     * Takes the next page's URL as given, so the paging position is held by whoever supplies it.
     */
    fun nextPage(url: String): Observable<PostsResponseDto>

    fun getOneFeed(): Observable<PostsResponseDto>

    fun getPost(id: String): Observable<Either<BasicError, PostResponseDto>>

    /**
     * Create returns PostResponseDto while edit returns CreatePostResponseDto, though both take
     * the same CreatePostRequestDto.
     */
    fun createPost(request: CreatePostRequestDto): Observable<Either<BasicError, PostResponseDto>>

    fun editPost(postId: String, request: CreatePostRequestDto): Observable<Either<BasicError, CreatePostResponseDto>>

    fun likePost(id: String): Observable<Either<BasicError, ResponseBody>>

    fun unlikePost(id: String): Observable<Either<BasicError, ResponseBody>>

    /**
     * Wraps the body in a Retrofit Response, so the caller also gets the HTTP status code and
     * headers.
     */
    fun getPostMedia(postId: String): Observable<Either<BasicError, Response<ResponseBody>>>

    fun deletePost(id: String): Observable<Either<BasicError, ResponseBody>>

    fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>>

    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>

    fun getPostShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>>

    fun reportPost(request: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>>

    fun votePoll(pollId: String): Observable<Either<BasicError, PollVoteResponseDto>>

    /**
     * These two calls are neither Rx nor suspend and return synchronously, so the caller's thread
     * waits for the result. With no Either, a failure cannot come back as a BasicError value.
     */
    fun getLikes(groupId: String, excludedIds: LongArray): LikesResponseDto

    fun getPollVotes(pollIds: LongArray): VotesResponseDto

    fun getPostsWithHashtag(url: String): Observable<PostsResponseDto>

    /**
     * sort and order are passed as free strings; the accepted values are set by the
     * implementation.
     */
    fun getWallPosts(userId: String, sort: String, order: String): Observable<PostsResponseDto>

    /**
     * limit is nullable and may be omitted.
     */
    fun getRecentPostsByAuthor(userId: String, limit: Int?): Observable<PostsResponseDto>

}
