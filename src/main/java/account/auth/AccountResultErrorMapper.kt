/*
 * Maps a Throwable to Either.Left of its toBasicError conversion, so a stream error continues as
 * an account-typed failure value instead of terminating.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object AccountResultErrorMapper : Function<Throwable, Either<BasicError, Account>> {
    override fun apply(exception: Throwable) = Either.Left<BasicError>(exception.toBasicError())
}
