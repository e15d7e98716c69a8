package uk.co.valroro.disciple.core.service.comments.dto

class CommentOgMetadataDto(
    val url: String = "",
    val type: String = "",
    val imageUrl: String = "",
    val title: String = "",
    val siteName: String = "",
    val description: String = ""
)
