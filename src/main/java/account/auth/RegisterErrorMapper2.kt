/*
 * Rx function that turns any throwable into a Left holding a RegisterError built from the
 * throwable's basic-error conversion.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import java.io.IOException
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError

internal object RegisterErrorMapper2 : Function<Throwable, Either<RegisterError, Account>> {
    @Throws(IOException::class)
    override fun apply(it: Throwable): Either<RegisterError, Account> =
        Either.Left(RegisterError(it.toBasicError()))
}
