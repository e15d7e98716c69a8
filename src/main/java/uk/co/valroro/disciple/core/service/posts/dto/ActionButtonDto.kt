package uk.co.valroro.disciple.core.service.posts.dto

class ActionButtonDto(
    val id: Int,
    val text: String? = null,
    val url: String? = null,
    val secret: Boolean = false,
    val productName: String? = null
)
