/*
 * Converts a Throwable into an AuthenticationToken-typed Either through toEitherBasicError alone,
 * adding no wrapping or filtering of its own to that result.
 */
package account.auth

import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken

object AuthTokenOutcomeMapper : Function<Throwable, Either<BasicError, AuthenticationToken>> {
    override fun apply(exception: Throwable) = exception.toEitherBasicError()
}
