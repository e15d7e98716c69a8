/*
 * Converts a Throwable into Either.Left wrapping the toBasicError result, typed as a failed
 * mailing response so stream errors become values.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto

object MailingErrorMapper : Function<Throwable, Either<BasicError, MailingResponseDto>> {
    override fun apply(exception: Throwable) = Either.Left<BasicError>(exception.toBasicError())
}
