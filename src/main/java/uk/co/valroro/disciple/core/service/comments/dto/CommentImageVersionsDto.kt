package uk.co.valroro.disciple.core.service.comments.dto

class CommentImageVersionsDto(
    val id: Long? = null,
    val versions: Map<String, CommentImageVersionDto> = emptyMap()
)
