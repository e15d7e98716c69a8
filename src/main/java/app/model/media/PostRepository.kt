/*
 * Declares the post operations callers use to read, change, create and remove posts and to steer
 * feed paging and filtering. Most calls return an Observable of Either, so a failure arrives as a
 * BasicError value in the stream rather than as an exception. The setters and loadPostsSorted
 * return nothing, so the only results a caller can watch for them are the stream-returning methods
 * such as onPostsChanged and observeErrors. Several calls take an Int tag, which is the same type
 * cancelRequest accepts.
 */
package app.model.media

import app.account.switchmaps.Report
import app.core.either.Either
import app.endlesslist.EndlessList
import app.service.session.UploadCountListener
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

interface PostRepository {

    fun onPostsChanged(): Observable<EndlessList<Post>>
    /**
     * The post id is a Long here, while the other post-id parameters in this interface are
     * Strings.
     */
    fun replacePost(postId: Long, post: Post): Observable<Either<BasicError, Post>>
    fun loadPost(postId: String, tag: Int): Observable<Either<BasicError, Post>>
    fun loadPostAttachments(path: String, id: String): Observable<Either<BasicError, Report>>
    fun updatePost(postId: String, updatePostRequest: UpdatePostRequest, tag: Int): Observable<Either<BasicError, UpdatePostResponse>>
    fun hidePost(post: Post): Observable<Either<BasicError, Boolean>>
    /**
     * Progress reporting for the media upload goes through the listener passed in, alongside the
     * returned stream.
     */
    fun createPost(options: PostRequestOptionsDto, text: String, ids: List<Long>, wall: String, media: List<UploadMediaFile>, listener: UploadCountListener, group: Group): Observable<Either<BasicError, Post>>
    /**
     * Takes the same kind of Int tag that loadPost, updatePost and setPostsFilter receive.
     */
    fun cancelRequest(tag: Int)
    fun setPostsFilter(wall: String, filter: Int?, tag: Int)
    /**
     * The tag here is a String, unlike the Int tags of the other calls.
     */
    fun loadPostsSorted(tag: String, sort: SortType, wall: String, perPage: Int, page: Int)
    fun loadPostsPage(wall: String, page: Int) : Observable<Either<BasicError, Post>>

    fun setFeedPosition(position: Int)
    fun hasMorePosts() : Boolean
    fun observeErrors(): Observable<BasicError>

    fun getPostUrl(postId: String) : Observable<Either<BasicError, String>>
    fun setCommentsPage(postId: String, page: Int)
    fun getPostChannel(): Observable<String>
    fun getShareLink(postId: String): Observable<Either<BasicError, ShareLink>>
    fun fetchPostComments(wall: String, page: Int): Observable<Either<BasicError, Post>>
    fun deletePost(postId: String): Observable<Either<BasicError, String>>
    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, String>>
}
