/*
 * Maps any Throwable to a failed Either, so errors share one result type with CommentsResponseDto
 * successes.
 */
package app.comments.backend

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto

object CommentsErrorMapperB : Function<Throwable, Either<BasicError, CommentsResponseDto>> {
    override fun apply(it: Throwable): Either.Left<BasicError> {
        // Code is always -1, and a null localized message becomes an empty string.
        val e = BasicError(
            code = -1,
            message = it.localizedMessage ?: "",
            throwable = it
        )
        return Either.Left(e)
    }
}
