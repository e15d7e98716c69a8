package uk.co.valroro.disciple.core.service.posts.dto

class PostRequestOptionsDto(
    val wall: String,
    val subscriberOnly: Boolean = false,
    val sharingDisabled: Boolean = false,
    val commentingDisabled: Boolean = false,
    val publishAt: String? = null
)
