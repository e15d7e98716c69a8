package uk.co.valroro.disciple.core.service.posts.dto

class VideoVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
