/*
 * Converts any Throwable from loading a friend account into a Left holding its BasicError.
 */
package app.friends.account

import app.core.either.Either
import app.core.either.toBasicError
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object FriendErrorMapper : Function<Throwable, Either<BasicError, Friend>> {

    override fun apply(exception: Throwable) =
            Either.Left(exception.toBasicError())

}
