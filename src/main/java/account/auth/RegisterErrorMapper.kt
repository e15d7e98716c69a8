/*
 * Converts a Throwable into a failed registration result by wrapping its toBasicError conversion
 * in RegisterError inside Either.Left.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import java.io.IOException
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError

object RegisterErrorMapper : Function<Throwable, Either<RegisterError, Account>> {
    @Throws(IOException::class)
    override fun apply(exception: Throwable): Either.Left<RegisterError> {
        return Either.Left(RegisterError(exception.toBasicError()))
    }
}
