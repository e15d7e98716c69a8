package uk.co.valroro.disciple.core.service.video.dto

class PostShareLinkDto(
    val url: String? = null,
    val postId: Long? = null,
    val code: String? = null
)
