/*
 * Maps any throwable to a Left holding toBasicError's result, letting an RxJava error travel on as
 * an ordinary Either value.
 */
package app.friendrequests

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

@Suppress("warnings")
object ExceptionToErrorMapper : Function<Throwable, Either<BasicError, String>> {
    override fun apply(exception: Throwable): Either<BasicError, String> =
            Either.Left(toBasicError(exception))
}
