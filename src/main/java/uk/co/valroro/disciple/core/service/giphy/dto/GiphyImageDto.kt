package uk.co.valroro.disciple.core.service.giphy.dto

class GiphyImageDto(
    val url: String? = null,
    val width: String? = null,
    val height: String? = null,
    val size: String? = null,
    val webp: String? = null,
    val mp4: String? = null
)
