package uk.co.valroro.disciple.core.service.livestream.dto

class LiveStreamDto(
    val id: Long = 0,
    val state: String? = null,
    val broadcastApplicationId: String? = null,
    val viewApplicationId: String? = null,
    val resourceUri: String? = null
)
