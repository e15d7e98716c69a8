/*
 * Unwraps a notification block response into its boolean flag by flat-mapping with
 * NotificationBlockExtractor: an error result passes through untouched, while a DTO becomes Right
 * of postNotificationBlock.
 */
package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

object NotificationBlockMapper :
    Function<Either<BasicError, NotificationBlockResponseDto>, Either<BasicError, Boolean>> {

    override fun apply(it: Either<BasicError, NotificationBlockResponseDto>): Either<BasicError, Boolean> =
        EitherUtils.flatMap(it, NotificationBlockExtractor)
}
