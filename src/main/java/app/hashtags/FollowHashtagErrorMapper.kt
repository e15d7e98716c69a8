/*
 * Replaces any throwable from the follow stream with a Left wrapping a fresh BasicError; the
 * throwable is discarded.
 */
package app.hashtags

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

object FollowHashtagErrorMapper : Function<Throwable, Either<BasicError, String>> {
    override fun apply(it: Throwable): Either.Left<BasicError> {
        return Either.Left(BasicError())
    }
}
