package uk.co.valroro.disciple.core.service.events.dto

class UserEventsRsvpDto(val eventRsvps: List<EventRsvpDto> = emptyList())
