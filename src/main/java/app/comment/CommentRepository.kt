/*
 * Declares the comment operations: create, reply, update, edit, fetch, delete, like and unlike.
 * Each returns an Observable of Either with BasicError on the left. Paging state is set through
 * setPage, setPageSize and setPostPage, and comments are observed as an EndlessList.
 */
package app.comment

import io.reactivex.Observable
import app.core.either.Either
import app.account.switchmaps.Report
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.dto.Comment
import app.comment.dto.CreateCommentRequest
import app.comment.dto.CreateCommentResponse
import app.comment.dto.RepliesResponse
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import app.service.session.UploadCountListener

interface CommentRepository {

    /**
     * Takes the media files to upload with the reply and a listener for upload counts.
     */
    fun createReply(commentId: String,
                    postId: String,
                    createCommentRequest: CreateCommentRequest,
                    imagePaths: List<UploadMediaFile>,
                    uploadCountListener: UploadCountListener): Observable<Either<BasicError, CreateCommentResponse>>

    /**
     * Unlike createReply, this also needs the creator id and type and a reply count.
     */
    fun createComment(postId: String,
                      creatorId: String,
                      creatorType: String,
                      createCommentRequest: CreateCommentRequest,
                      replyCount: Int,
                      imagePaths: List<UploadMediaFile>,
                      uploadCountListener: UploadCountListener): Observable<Either<BasicError, CreateCommentResponse>>

    fun updateComment(id: String,
                      createCommentRequest: CreateCommentRequest): Observable<Either<BasicError, CreateCommentResponse>>

    /**
     * Differs from updateComment by also taking a numeric post id.
     */
    fun editComment(id: String,
                    createCommentRequest: CreateCommentRequest,
                    postId: Int): Observable<Either<BasicError, CreateCommentResponse>>

    fun getComment(id: String): Observable<Either<BasicError, Comment>>

    fun getCommentPage(postId: String, id: Int): Observable<Either<BasicError, RepliesResponse>>

    /**
     * Returns a Report for the creator rather than a list of comments.
     */
    fun getComments(creatorId: String, creatorType: String): Observable<Either<BasicError, Report>>

    fun getCommentsPage(creatorId: String, postId: String, id: Int): Observable<Either<BasicError, RepliesResponse>>

    /**
     * On success, the right side carries a String instead of a Comment.
     */
    fun deleteComment(id: String): Observable<Either<BasicError, String>>

    fun getReplies(id: String): Observable<Either<BasicError, Comment>>

    fun likeComment(id: String): Observable<Either<BasicError, Comment>>

    fun unlikeComment(id: String): Observable<Either<BasicError, Comment>>

    fun observeComments(): Observable<EndlessList<Comment>>

    /**
     * The page target is a post id plus a numeric id, whereas setPostPage takes a string id and a
     * numeric post id.
     */
    fun setPage(postId: String, id: Int)

    fun setPageSize(id: Int)

    fun setPostPage(id: String, postId: Int)

    fun isLoading(): Boolean
}
