package uk.co.valroro.disciple.core.service.giphy.dto

class GifResultDto(
    val id: String,
    val url: String? = null,
    val images: GiphyUrlSetDto? = null
)
