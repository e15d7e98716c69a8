/*
 * Turns any Throwable from a user search into Left(BasicError()), so all failures give the same
 * error with no cause attached.
 */
package app.mentions2

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object UsersErrorMapper : Function<Throwable, Either<BasicError, List<Friend>>> {
    override fun apply(it: Throwable): Either<BasicError, List<Friend>> {
        return Either.Left(BasicError())
    }
}
