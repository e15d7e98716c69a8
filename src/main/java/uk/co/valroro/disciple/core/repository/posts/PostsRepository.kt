package uk.co.valroro.disciple.core.repository.posts

import app.account.switchmaps.Report
import app.core.either.Either
import app.endlesslist.EndlessList
import app.endlesslist.EndlessListManager
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostRequest
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.posts.dto.PostRequestOptionsDto
import uk.co.valroro.disciple.core.service.upload.UploadProgressListener

/**
 * The posts of walls, the one feed, authors and hashtags (one paged list at a time, in [listData]),
 * single posts, and what the user does with posts: like, vote, share, report, mute, edit, send, delete.
 * [tagColor] is the colour of the mentions and hashtags in the posts' text.
 */
interface PostsRepository {

    /** Errors while loading the list. */
    fun listError(): Observable<BasicError>

    /** Emits once a post the user sent has been processed by the server. */
    fun shouldRefresh(): Observable<String>

    fun listData(): Observable<EndlessList<Post>>

    /** The post with this id as last loaded into the list, if it is there. */
    fun getPostById(postId: String): Post?

    fun hasNextPage(): Boolean

    fun getWallPosts(wall: String, sortType: SortType, assetType: String, tagColor: Int, size: Int)

    fun getOneFeed(tagColor: Int)

    fun getRecentPostsByAuthor(userId: String, limit: Int?, tagColor: Int)

    fun getPostsWithHashtag(text: String, tagColor: Int)

    fun nextPage(tagColor: Int)

    fun nextPage(tagColor: Int, endlessManager: EndlessListManager<Post>)

    fun getSinglePost(postId: String, tagColor: Int): Observable<Either<BasicError, Post>>

    fun createLike(postId: String, tagColor: Int): Observable<Either<BasicError, Post>>

    fun deleteLike(postId: String, tagColor: Int): Observable<Either<BasicError, Post>>

    fun voteOnPoll(questionId: Long, post: Post): Observable<Either<BasicError, Post>>

    fun getShareLink(postId: String): Observable<Either<BasicError, ShareLink>>

    fun reportPost(reason: String, postId: String): Observable<Either<BasicError, Report>>

    fun getPostNotificationBlock(post: Post): Observable<Either<BasicError, Boolean>>

    fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, String>>

    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>>

    fun deletePost(postId: String): Observable<Either<BasicError, String>>

    fun editPost(postId: String,
                 request: UpdatePostRequest,
                 tagColor: Int): Observable<Either<BasicError, UpdatePostResponse>>

    fun sendPost(postRequestOptionsDto: PostRequestOptionsDto,
                 post: String,
                 mentions: List<Long>,
                 externalUrl: String?,
                 uploadFiles: List<UploadMediaFile>,
                 postListener: UploadProgressListener?,
                 group: Group?): Observable<Either<BasicError, Post>>
}
