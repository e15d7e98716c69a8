/*
 * An error-recovery function that converts any Throwable, through toBasicError, into a Left. A
 * failing stream then ends with an Either value instead of an error.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toBasicError

object LiveStreamRepositoryImpl2InitLiveStreamClosure2 : Function<Throwable, Either<BasicError,Boolean>> {
    override fun apply(it: Throwable): Either.Left<BasicError> {
        return Either.Left(it.toBasicError())
    }
}
