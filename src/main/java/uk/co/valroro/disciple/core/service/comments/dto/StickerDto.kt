package uk.co.valroro.disciple.core.service.comments.dto

class StickerDto(
    val id: String,
    val png: CommentImageVersionsDto? = null,
    val webp: CommentImageVersionsDto? = null
)
