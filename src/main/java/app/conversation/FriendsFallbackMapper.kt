/*
 * Falls back to Left with a fresh BasicError whenever a friends list stream fails, dropping the
 * Throwable's details.
 */
package app.conversation

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal class FriendsFallbackMapper : Function<Throwable, Either<BasicError, List<Friend>>> {
    override fun apply(it: Throwable): Either<BasicError, List<Friend>> = Either.Left(BasicError())
}
