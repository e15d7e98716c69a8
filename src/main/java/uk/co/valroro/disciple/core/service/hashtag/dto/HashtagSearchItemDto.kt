package uk.co.valroro.disciple.core.service.hashtag.dto

class HashtagSearchItemDto(
    val count: Int = 0,
    val text: String,
    val thumbnailUrl: String? = null
)
