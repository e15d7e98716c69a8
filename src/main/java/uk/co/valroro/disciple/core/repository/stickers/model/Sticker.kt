package uk.co.valroro.disciple.core.repository.stickers.model

import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * A sticker, in PNG and WebP.
 */
data class Sticker(
        override val id: String,
        val png: ImageFromApi?,
        val webp: ImageFromApi?
) : Identifiable
