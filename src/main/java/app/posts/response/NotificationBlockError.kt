/*
 * Maps any throwable from the notification-block stream to a Left BasicError with code -1, its
 * localized message (or empty) and the cause.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

object NotificationBlockError : Function<Throwable, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: Throwable) =
            Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
