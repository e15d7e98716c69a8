package uk.co.valroro.disciple.core.repository.stickers.model

/**
 * A sticker the user tapped, with the pack it belongs to.
 */
data class StickerInPack(
        val pack: StickerPack,
        val sticker: Sticker
)
