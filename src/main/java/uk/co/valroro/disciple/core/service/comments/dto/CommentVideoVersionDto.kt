package uk.co.valroro.disciple.core.service.comments.dto

class CommentVideoVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
