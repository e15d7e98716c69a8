/*
 * Turns a CommentDraft result into a createComment call for an RxJava flatMap step. apply splits
 * the Either with either. A Left becomes a one-item Observable of the same error, and no request
 * is sent. A Right draft is built into a request DTO and sent to the comments API with the stored
 * post and comment ids.
 */
package app.comment

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.dto.CreateCommentRequest
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

class CreateCommentFlatMap(private val repository: CommentRepository2,
                           private val request: CreateCommentRequest,
                           private val postId: String,
                           private val commentId: String) : Function<Either<BasicError, CommentDraft>,
        Observable<out Either<BasicError, CreateCommentResponseDto>>> {
    override fun apply(it: Either<BasicError, CommentDraft>): Observable<out Either<BasicError, CreateCommentResponseDto>> {
        return it.either(CreateErrorLeftMapper, CreateCommentCall())
    }

    private object CreateErrorLeftMapper : (BasicError) -> Observable<Either.Left<BasicError>> {
        override fun invoke(error: BasicError): Observable<Either.Left<BasicError>> = Observable.just(Either.Left(error))
    }

    /**
     * This is an inner class so it can read the request, postId and commentId held by the
     * enclosing flat map.
     */
    private inner class CreateCommentCall : (CommentDraft) -> Observable<Either<BasicError, CreateCommentResponseDto>> {
        override fun invoke(it: CommentDraft): Observable<Either<BasicError, CreateCommentResponseDto>> {
            val dto = it.buildRequest(request)
            return repository.commentsApi().createComment(postId, commentId, dto)
        }
    }
}
