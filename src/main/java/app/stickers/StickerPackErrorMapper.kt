/*
 * Builds the Either for a failed sticker pack request through the shared toEitherBasicError
 * extension, not through an inline BasicError.
 */
package app.stickers

import app.core.either.toEitherBasicError

object StickerPackErrorMapper : io.reactivex.functions.Function<Throwable, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto>> {
    override fun apply(it: Throwable) = it.toEitherBasicError()
}
