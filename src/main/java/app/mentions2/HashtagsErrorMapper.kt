/*
 * Turns any Throwable from a hashtag search into Left(BasicError()), dropping the exception so
 * that every failure yields the same error value.
 */
package app.mentions2

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem

object HashtagsErrorMapper : Function<Throwable, Either<BasicError, List<HashtagSearchItem>>> {
    override fun apply(it: Throwable): Either<BasicError, List<HashtagSearchItem>> {
        return Either.Left(BasicError())
    }
}
