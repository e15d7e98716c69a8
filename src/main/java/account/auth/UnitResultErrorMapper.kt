/*
 * Converts any Throwable into Either.Left of its toBasicError result, so a ResponseBody stream
 * reports failure as a value.
 */
package account.auth

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object UnitResultErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
    override fun apply(exception: Throwable) = Either.Left<BasicError>(exception.toBasicError())
}
