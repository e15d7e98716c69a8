/*
 * Turns any Throwable into a Left holding its BasicError, so a failure becomes a value instead of
 * an error.
 */
package app.events.list

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

class EventErrorMapper : Function<Throwable, Either<BasicError, Event2>> {
    override fun apply(exception: Throwable) =
            Either.Left(exception.toBasicError())
}
