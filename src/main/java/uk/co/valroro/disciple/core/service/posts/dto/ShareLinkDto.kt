package uk.co.valroro.disciple.core.service.posts.dto

class ShareLinkDto(
    val url: String? = null,
    val postId: Long? = null,
    val code: String? = null
)
