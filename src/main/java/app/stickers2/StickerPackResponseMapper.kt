/*
 * Converts a successful stickers response into domain packs and passes any error through
 * unchanged.
 */
package app.stickers2

import app.core.either.Either
import app.core.either.rightOrNull
import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto

object StickerPackResponseMapper : Function<Either<BasicError, StickerPackResponseDto>, Either<BasicError, List<StickerPack>>> {
    override fun apply(it: Either<BasicError, StickerPackResponseDto>) : Either<BasicError, List<StickerPack>> {
        @Suppress("UNCHECKED_CAST")
        val dto = it.rightOrNull() ?: return it as Either<BasicError, List<StickerPack>>
        return Either.Right(StickerMapper.toStickerPacks(dto))
    }
}
