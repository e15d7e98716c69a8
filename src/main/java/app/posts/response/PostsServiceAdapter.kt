/*
 * Adapts a Retrofit posts service to the PostsApi interface. Some methods return the service's
 * streams unchanged, so their failures reach subscribers through onError. Others map each emitted
 * value to Either.Right and use onErrorReturn to turn a stream error into Either.Left. Subscribers
 * then get failures as values and the stream completes. The nested objects are stateless RxJava
 * Functions shared by those methods, and every error mapper declared here builds the same
 * BasicError shape.
 */
package app.posts.response

import app.api.posts.PostsApi
import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.CreatePostRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto

/**
 * The adapter holds no state beyond the wrapped service, and every override delegates to it.
 */
class PostsServiceAdapter(val retrofit: PostsServiceRetrofit) : PostsApi {

    /**
     * Passed straight through: no Either wrapping, so errors arrive via onError rather than as a
     * Left value.
     */
    override fun getWallPosts(wall: String, sortType: String, assetType: String) = retrofit.getWallPosts(wall, sortType, assetType)

    /**
     * Because onErrorReturn comes after map, it catches failures from both the request and the
     * success mapper, emitting one Left and then completing.
     */
    override fun getPost(postId: String) = retrofit.getPost(postId).map(PostResponseSuccess).onErrorReturn(PostResponseError)

    override fun getPostsWithHashtag(text: String) = retrofit.getPostsWithHashtag(text)

    override fun getPostMedia(postId: String) = retrofit.deleteLike("posts", postId).map(DeleteLikeResultMapper).onErrorReturn(DeleteLikeErrorMapper)

    override fun getPollVotes(ids: LongArray) = retrofit.getPollVotes(ids)

    /**
     * The spread operator expands the array into the service's vararg parameter; an empty array
     * sends no ids.
     */
    override fun getLikes(likeableType: String, ids: LongArray) = retrofit.getLikes(likeableType, *ids)

    override fun deletePost(postId: String) = retrofit.deletePost(postId).map(DeletePostResultMapper).onErrorReturn(DeletePostErrorMapper)

    override fun editPost(postId: String, request: CreatePostRequestDto) = retrofit.editPost(postId, request).map(CreatePostSuccess).onErrorReturn(CreatePostError)

    override fun getPosts(userId: String, limit: Int?) = retrofit.getRecentPostsByAuthor(userId)

    /**
     * The post id is read from the request and passed separately, while the whole request is still
     * sent as the body.
     */
    override fun reportPost(request: ReportRequestDto) = retrofit.reportPost(request.postId, request).map(ReportSuccess).onErrorReturn(ReportError)

    override fun likePost(postId: String) = retrofit.createLike("posts", postId, "").map(CreateLikeResultMapper).onErrorReturn(CreateLikeErrorMapper)

    /**
     * The explicit return type and cast are needed because the lambda would otherwise infer a
     * narrower Either type. A null body, as in an empty response, is replaced with an empty
     * ResponseBody with no media type, so a Right always carries a non-null body.
     */
    override fun unlikePost(postId: String): Observable<Either<BasicError, ResponseBody>> = retrofit.deleteLike("posts", postId).map { response -> Either.Right(response.body() ?: ResponseBody.create(null, "")) as Either<BasicError, ResponseBody> }.onErrorReturn(CreatePostNotificationBlockErrorMapper)

    override fun createPostNotificationBlock(postId: String) = retrofit.createPostNotificationBlock(postId, "").map(CreatePostNotificationBlockResultMapper).onErrorReturn(CreatePostNotificationBlockErrorMapper)

    override fun getRecentPostsByAuthor(userId: String, limit: Int?) = retrofit.getRecentPostsByAuthor(userId)

    override fun getPostNotificationBlock(postId: String) = retrofit.getPostNotificationBlock(postId).map(NotificationBlockSuccess).onErrorReturn(NotificationBlockError)

    override fun deletePostNotificationBlock(postId: String) = retrofit.deletePostNotificationBlock(postId).map(DeletePostNotificationBlockResultMapper).onErrorReturn(DeletePostNotificationBlockErrorMapper)

    override fun getPostShareLink(postId: String) = retrofit.getShareLink(postId, "").map(PostShareLinkSuccess).onErrorReturn(PostShareLinkError)

    override fun createPost(request: CreatePostRequestDto) = retrofit.createPost(request).map(PostResponseAltSuccess).onErrorReturn(PostResponseAltError)

    override fun votePoll(questionId: String) = retrofit.voteOnPoll(questionId, "").map(PollVoteSuccess).onErrorReturn(PollVoteError)

    override fun getOneFeed() = retrofit.getOneFeed()

    override fun nextPage(url: String) = retrofit.nextPage(url)

    // likes

    object CreateLikeResultMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        // Wraps the body unchanged; no status or content checks happen here.
        override fun apply(response: ResponseBody) = Either.Right(response)
    }

    object CreateLikeErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        /**
         * Code is always -1 and the message falls back to an empty string. For example, an
         * IOException with no message becomes BasicError(-1, "", e), with the throwable kept for
         * later inspection.
         */
        override fun apply(error: Throwable) = Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
    }

    // post notification block

    object CreatePostNotificationBlockResultMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(response: ResponseBody) = Either.Right(response)
    }

    object CreatePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(error: Throwable) = Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
    }

    /**
     * Wraps the whole Retrofit Response, so status and headers stay available. Retrofit emits
     * non-2xx responses of this type rather than failing, so they also become Right and callers
     * must check isSuccessful themselves.
     */
    object DeleteLikeResultMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(response: Response<ResponseBody>) = Either.Right(response)
    }

    object DeleteLikeErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(error: Throwable) = Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
    }

    /**
     * Same pass-through shape as the other body mappers.
     */
    object DeletePostResultMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(response: ResponseBody) = Either.Right(response)
    }

    object DeletePostErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(error: Throwable) = Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
    }

    object DeletePostNotificationBlockResultMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(response: ResponseBody) = Either.Right(response)
    }

    object DeletePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        /**
         * Same -1 code and empty-message fallback as the other error mappers.
         */
        override fun apply(error: Throwable) = Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
    }
}
