/*
 * Wraps a CommentRepliesResponseDto unchanged in the Right side of an Either, the counterpart of
 * the error mapper that builds Left values from failures.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto

object CommentRepliesSuccessMapperB : Function<CommentRepliesResponseDto, Either<BasicError, CommentRepliesResponseDto>> {
    override fun apply(it: CommentRepliesResponseDto): Either<BasicError, CommentRepliesResponseDto> {
        return Either.Right(it)
    }
}
