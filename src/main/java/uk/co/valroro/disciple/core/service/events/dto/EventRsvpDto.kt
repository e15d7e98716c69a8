package uk.co.valroro.disciple.core.service.events.dto

import uk.co.valroro.disciple.core.service.groups.dto.FriendDto

/** The count of one answer to an event, with the user's friends among those who gave it. */
class EventRsvpDto(
    val eventId: Long,
    val value: RsvpValue? = null,
    val count: Int = 0,
    val friends: List<FriendDto>? = null
)
