/*
 * Converts any Throwable into a Left with a new, empty BasicError, giving friend-list callers an
 * Either instead of an exception.
 */
package app.group.membership

import io.reactivex.functions.Function

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal object FriendListErrorRecoverySecond : Function<Throwable, Either<BasicError, List<Friend>>> {
    override fun apply(it: Throwable): Either<BasicError, List<Friend>> {
        // The throwable argument is ignored entirely.
        val basicError = BasicError()
        return Either.Left(basicError)
    }
}
