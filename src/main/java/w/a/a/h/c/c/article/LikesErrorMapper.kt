/*
 * Turns an error from the likes-count request into a Left BasicError holding code -1, the
 * localized message or empty, and the throwable.
 */
package w.a.a.h.c.c.article

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

object LikesErrorMapper : Function<Throwable, Either<BasicError, LikesResponseDto>> {
    override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
}
