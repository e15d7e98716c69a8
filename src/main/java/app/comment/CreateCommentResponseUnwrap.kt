/*
 * Converts a create-comment result into a CreateCommentResponse in a plain map step, without the
 * Observable wrapping used by CreateCommentResponseMapper. The value comes from rightOrNull and is
 * forced non-null with !!, so a null there throws NullPointerException instead of producing a
 * Left.
 */
package app.comment

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.rightOrNull
import app.comment.mapping.CommentMapper
import app.comment.dto.CreateCommentResponse
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentResponseUnwrap : Function<Either<BasicError, CreateCommentResponseDto>, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Either<BasicError, CreateCommentResponseDto>): Either<BasicError, CreateCommentResponse> {
        val dto = it.rightOrNull()
        return Either.Right(CreateCommentResponse(CommentMapper.toComment(dto!!.comment)))
    }
}
