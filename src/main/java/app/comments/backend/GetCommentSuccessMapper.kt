/*
 * Wraps a fetched comment, unchanged, in Either.Right so that callers handle success and failure
 * through one Either type.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object GetCommentSuccessMapper : Function<CommentResponseDto, Either<BasicError, CommentResponseDto>> {
    override fun apply(it: CommentResponseDto): Either<BasicError, CommentResponseDto> =
            Either.Right(it)
}
