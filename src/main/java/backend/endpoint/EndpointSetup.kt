/*
 * Wraps each item of a stream as Right and turns an error into one final Left with code -2 and the
 * error's message, or an empty string.
 */
package backend.endpoint

import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

fun <R> Observable<R>.setupRetrofitEndpoint(): Observable<Either<BasicError, R>> {
    return map<Either<BasicError, R>> { Either.Right(it) }.onErrorReturn { it ->
        Either.Left(
            BasicError(
                -2,
                it.localizedMessage ?: "",
                it
            )
        )
    }
}
