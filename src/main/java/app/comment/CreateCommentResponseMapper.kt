/*
 * Turns the create-comment API result into an Observable of CreateCommentResponse for an RxJava
 * flatMap step. A Left is emitted again as a single Left carrying the same error. A Right has its
 * comment DTO converted by CommentMapper and is emitted once, wrapped in CreateCommentResponse.
 */
package app.comment

import io.reactivex.Observable
import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.mapping.CommentMapper
import app.comment.dto.CreateCommentResponse
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentResponseMapper : Function<Either<BasicError, CreateCommentResponseDto>, Observable<out Either<BasicError, CreateCommentResponse>>> {
    override fun apply(response: Either<BasicError, CreateCommentResponseDto>): Observable<out Either<BasicError, CreateCommentResponse>> {
        return response.either(ResponseErrorLeftMapper, CommentResponseToItem)
    }

    /**
     * Wraps the error in a new Left inside a single-item Observable, so the error branch emits
     * once, just as the success branch does.
     */
    private object ResponseErrorLeftMapper : (BasicError) -> Observable<Either.Left<BasicError>> {
        override fun invoke(error: BasicError): Observable<Either.Left<BasicError>> = Observable.just(Either.Left(error))
    }

    private object CommentResponseToItem : (CreateCommentResponseDto) -> Observable<Either<BasicError, CreateCommentResponse>> {
        override fun invoke(it: CreateCommentResponseDto): Observable<Either<BasicError, CreateCommentResponse>> {
            val comment = CommentMapper.toComment(it.comment)
            return Observable.just(Either.Right(CreateCommentResponse(comment)))
        }
    }
}
