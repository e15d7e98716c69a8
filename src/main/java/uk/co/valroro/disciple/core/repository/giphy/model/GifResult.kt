package uk.co.valroro.disciple.core.repository.giphy.model

import app.account.switchmaps.Identifiable

/**
 * A gif found on GIPHY (trending or by search).
 */
data class GifResult(
        override val id: String,
        val url: String?,
        val images: GiphyUrlSet?
) : Identifiable {

    /** The rendition shown in lists and attachments. */
    val image: String?
        get() = images?.fixedHeightDownsampled?.url ?: images?.original?.url
}
