/*
 * Wraps each successful sticker pack response, unchanged, in Either.Right, so it shares one type
 * with the failures built by StickerPackErrorMapper.
 */
package app.stickers

import app.core.either.Either

object StickerPackSuccessMapper : io.reactivex.functions.Function<uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto, app.core.either.Either<uk.co.valroro.disciple.core.kernel.model.value.BasicError, uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto>> {
    override fun apply(it: uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto) = Either.Right(it)
}
