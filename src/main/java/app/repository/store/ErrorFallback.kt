/*
 * Serves as an RxJava error handler that turns any thrown Throwable into a Left result, so the
 * startup stream ends with a value rather than an error.
 */
package app.repository.store

import io.reactivex.functions.Function

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse

object ErrorFallback : Function<Throwable, Either<BasicError, StartupResponse>> {
    override fun apply(t: Throwable): Either<BasicError, StartupResponse> {
        // any failure is reported as an empty BasicError
        return Either.Left(BasicError())
    }
}
