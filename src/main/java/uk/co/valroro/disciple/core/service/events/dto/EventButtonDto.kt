package uk.co.valroro.disciple.core.service.events.dto

class EventButtonDto(
    val id: Long,
    val title: String? = null,
    val url: String? = null,
    val premiumOnly: Boolean = false,
    val secret: Boolean = false
)
