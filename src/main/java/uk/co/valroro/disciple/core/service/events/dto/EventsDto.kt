package uk.co.valroro.disciple.core.service.events.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class EventsDto(
    val events: List<EventDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
