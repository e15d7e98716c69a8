/*
 * Wraps a successful notification-block response unchanged in Either.Right, so success and failure
 * share one result type for subscribers downstream.
 */
package app.posts.response

import io.reactivex.functions.Function
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

object NotificationBlockSuccess : Function<NotificationBlockResponseDto, Either<BasicError, NotificationBlockResponseDto>> {
    override fun apply(it: NotificationBlockResponseDto) = Either.Right(it)
}
