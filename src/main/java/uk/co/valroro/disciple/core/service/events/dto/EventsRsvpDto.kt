package uk.co.valroro.disciple.core.service.events.dto

class EventsRsvpDto(val eventRsvps: List<EventRsvpDto> = emptyList())
