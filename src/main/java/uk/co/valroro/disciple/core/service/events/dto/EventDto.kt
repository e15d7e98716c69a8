package uk.co.valroro.disciple.core.service.events.dto

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class EventDto(
    val id: Long,
    val location: String? = null,
    val title: String? = null,
    val venue: String? = null,
    val at: DateTime? = null,
    val hasTime: Boolean = false,
    val description: String? = null,
    val ticketUrl: String? = null,
    val eventType: EventTypeDto? = null,
    val images: List<CommonImageVersionsDto> = emptyList(),
    val buttons: List<EventButtonDto> = emptyList(),
    val rsvpable: Boolean = false
)
