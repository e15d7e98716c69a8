/*
 * An RxJava function that turns any Throwable into a Left holding a new BasicError; the Throwable
 * itself is dropped.
 */
package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object ErrorFallback : Function<Throwable, Either<BasicError, WallPost>> {

    override fun apply(it: Throwable): Either.Left<BasicError> = Either.Left(BasicError())
}
