/*
 * Wraps a CommentsResponseDto unchanged in the Right side of an Either, matching the error
 * mapper's Left results.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto

object CommentsSuccessMapper : Function<CommentsResponseDto, Either<BasicError, CommentsResponseDto>> {
    override fun apply(it: CommentsResponseDto): Either<BasicError, CommentsResponseDto> {
        return Either.Right(it)
    }
}
