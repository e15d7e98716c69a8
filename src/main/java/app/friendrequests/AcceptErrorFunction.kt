/*
 * Wraps a BasicError in a Left through the held Either's left, so it can be passed as a plain
 * function.
 */
package app.friendrequests

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class AcceptErrorFunction<R>(private val either: Either<BasicError, R>) : Function1<BasicError, Either.Left<BasicError>> {

    override fun invoke(error: BasicError): Either.Left<BasicError> {
        return either.left(error)
    }
}
