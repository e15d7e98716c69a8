package app.model.media

import app.core.either.Either
import app.core.either.EitherUtils
import io.reactivex.functions.Function as f_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

object NotificationBlockMapper :
    f_2<Either<BasicError, NotificationBlockResponseDto>, Either<BasicError, Boolean>> {

    override fun apply(it: Either<BasicError, NotificationBlockResponseDto>): Either<BasicError, Boolean> =
        EitherUtils.flatMap(it, NotificationBlockExtractor)
}
