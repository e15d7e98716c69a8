/*
 * Wraps the LikesResponseDto from getLikesCount unchanged in Either.Right, while LikesErrorMapper
 * supplies the Left side of that stream.
 */
package w.a.a.h.c.c.article

import app.core.either.Either
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.article.dto.LikesResponseDto

object LikesSuccessMapper : Function<LikesResponseDto, Either<BasicError, LikesResponseDto>> {
    override fun apply(it: LikesResponseDto) = Either.Right(it)
}
