/*
 * Reads the post notification block flag from a response DTO and wraps it as a success; this step
 * never yields an error.
 */
package app.model.media

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

object NotificationBlockExtractor : Function1<NotificationBlockResponseDto, Either<BasicError, Boolean>> {
    override fun invoke(it: NotificationBlockResponseDto): Either<BasicError, Boolean> =
        Either.Right(it.postNotificationBlock)
}
