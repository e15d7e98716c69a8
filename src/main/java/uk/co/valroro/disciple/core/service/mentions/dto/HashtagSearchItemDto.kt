package uk.co.valroro.disciple.core.service.mentions.dto

class HashtagSearchItemDto(
    val count: Int = 0,
    val text: String,
    val thumbnailUrl: String? = null
)
