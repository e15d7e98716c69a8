/*
 * Wraps a CreateCommentResponseDto unchanged in the Right side of an Either, the counterpart of
 * the error mapper that builds Left values.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentSuccessMapper2 : Function<CreateCommentResponseDto, Either<BasicError, CreateCommentResponseDto>> {

    override fun apply(it: CreateCommentResponseDto): Either<BasicError, CreateCommentResponseDto> {
        return Either.Right(it)
    }

}
