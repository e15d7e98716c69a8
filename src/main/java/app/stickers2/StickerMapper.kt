/*
 * Converts sticker DTOs into domain models. A response becomes its list of packs. Each pack copies
 * its fields and converts its thumbnail and stickers, and each sticker converts whichever of its
 * two images are present.
 */
package app.stickers2

import app.image.mapper.ImageMapper
import uk.co.valroro.disciple.core.repository.stickers.model.Sticker
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.service.stickers.dto.StickerDto
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackDto
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto

object StickerMapper {
    fun toSticker(dto: StickerDto): Sticker {
        return Sticker(
                id = dto.id,
                png = dto.png?.let { ImageMapper.toImage(it) },
                webp = dto.webp?.let { ImageMapper.toImage(it) }
        )
    }

    fun toStickerPack(dto: StickerPackDto): StickerPack {
        return StickerPack(
                id = dto.id,
                title = dto.title,
                description = dto.description,
                status = dto.status,
                thumbnail = toSticker(dto.thumbnail),
                productName = dto.productName,
                stickers = dto.stickers.map { toSticker(it) }
        )
    }

    fun toStickerPacks(dto: StickerPackResponseDto): List<StickerPack> {
        return dto.stickerPacks.map { toStickerPack(it) }
    }
}
