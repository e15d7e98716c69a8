package uk.co.valroro.disciple.core.repository.giphy.model

/**
 * One rendition of a GIPHY gif (GIPHY gives sizes as strings).
 */
data class GiphyImage(
        val url: String?,
        val width: String?,
        val height: String?,
        val size: String?,
        val webp: String?,
        val mp4: String?
)
