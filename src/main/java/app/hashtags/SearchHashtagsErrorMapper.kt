/*
 * Supplies the search stream's fallback: any throwable becomes a Left holding a new BasicError, so
 * search ends with it, not an error.
 */
package app.hashtags

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

object SearchHashtagsErrorMapper :
    Function<Throwable, Either<BasicError, List<HashtagItem>>> {
    override fun apply(it: Throwable): Either.Left<BasicError> {
        return Either.Left(BasicError())
    }
}
