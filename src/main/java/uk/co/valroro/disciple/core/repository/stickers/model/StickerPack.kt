package uk.co.valroro.disciple.core.repository.stickers.model

import app.account.switchmaps.Identifiable

/**
 * A pack of stickers, sold in the store under [productName] (free packs have none).
 */
data class StickerPack(
        override val id: String,
        val title: String?,
        val description: String?,
        val status: String?,
        val thumbnail: Sticker,
        val productName: String?,
        val stickers: List<Sticker>
) : Identifiable
