/*
 * Delegates Throwable conversion to toEitherBasicError and returns the result unchanged as an
 * Either over String.
 */
package account.auth

import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object StringErrorMapper : Function<Throwable, Either<BasicError, String>> {
    override fun apply(exception: Throwable) = exception.toEitherBasicError()
}
