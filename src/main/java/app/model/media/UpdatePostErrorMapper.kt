/*
 * Maps any Throwable to a Left with a fresh BasicError, typed for an update post response, so
 * callers see no cause or message.
 */
package app.model.media

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.value.UpdatePostResponse

object UpdatePostErrorMapper : Function<Throwable, Either<out BasicError, out UpdatePostResponse>> {
    override fun apply(it: Throwable) = Either.Left(BasicError())
}
