/*
 * Wraps any throwable as a Left BasicError built by toBasicError, typed to match an Either whose
 * success side carries a RequestResponseDto.
 */
package app.friendrequests

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto

@Suppress("warnings")
object RequestResponseExceptionMapper : Function<Throwable, Either<BasicError, RequestResponseDto>> {
    override fun apply(exception: Throwable): Either<BasicError, RequestResponseDto> =
            Either.Left(toBasicError(exception))
}
