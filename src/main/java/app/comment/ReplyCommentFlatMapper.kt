/*
 * Serves as a flatMap step over a comment-draft result, turning a successful draft into a reply
 * call on the comments API. The post, comment and parent ids are fixed at construction, and the
 * API's Observable of the response is returned as is.
 */
package app.comment

import app.comment.dto.CreateCommentRequest
import app.core.either.Either
import io.reactivex.Observable
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

class ReplyCommentFlatMapper(
    private val repository: CommentRepository2,
    private val request: CreateCommentRequest,
    private val postId: String,
    private val commentId: String,
    private val parentId: String) : Function<Either<BasicError, CommentDraft>, Observable<out Either<BasicError, CreateCommentResponseDto>>> {

    override fun apply(it: Either<BasicError, CommentDraft>): Observable<out Either<BasicError, CreateCommentResponseDto>> {
        // A left is passed on as is; a right builds the request and posts the reply.
        return it.either<Observable<out Either<BasicError, CreateCommentResponseDto>>>({ error -> Observable.just(Either.Left(error)) }, {
            // The draft fills the request supplied at construction, and that same request object
            // goes into every apply call.
            val dto = it.buildRequest(request)
            // The ids are passed in the order post, comment, parent.
            repository.commentsApi().replyToComment(postId, commentId, parentId, dto)
        })
    }
}
