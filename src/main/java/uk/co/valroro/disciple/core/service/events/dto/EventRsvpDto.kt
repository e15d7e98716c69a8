package uk.co.valroro.disciple.core.service.events.dto

class EventRsvpDto(
    val eventId: Long,
    val value: RsvpValue? = null,
    val count: Int = 0
)
