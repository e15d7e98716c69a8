/*
 * Converts event DTOs from the service layer into Event2 and EventButton entities, and turns an
 * EventRsvp choice into an RSVP request. A single toEvent call converts the whole nested event,
 * because it sends each button through toEventButton and each image through ImageMapper. Nullable
 * text fields become empty strings rather than nulls.
 */
package app.events.convert

import app.image.mapper.ImageMapper
import app.events.list.entry.EventRsvp
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.disciple.core.service.events.dto.EventButtonDto
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventRsvpRequestDto
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto
import uk.co.valroro.disciple.core.service.events.dto.RsvpValue

class EventConverters {

    companion object {
        /**
         * A missing eventType falls back to EventTypeDto.OTHER, and ids are turned into strings
         * with toString.
         */
        fun toEvent(it: EventDto): Event2 =
            Event2(it.id.toString(),
                it.location.orEmpty(),
                it.title.orEmpty(),
                it.venue.orEmpty(),
                it.at,
                it.hasTime,
                it.description.orEmpty(),
                it.ticketUrl.orEmpty(),
                it.eventType ?: EventTypeDto.OTHER,
                it.images.map { ImageMapper.instance.toImage(it) },
                it.buttons.map { toEventButton(it) },
                it.rsvpable
        )
        fun toEventButton(it: EventButtonDto) =
                EventButton(it.id.toString(),
                        it.title.orEmpty(),
                        it.url.orEmpty(),
                        it.premiumOnly,
                        it.secret)
        /**
         * valueOf matches by constant name, so RsvpValue needs a constant spelled exactly like
         * each EventRsvp name, such as not_going. Otherwise it throws IllegalArgumentException.
         */
        fun toRsvpRequest(eventRsvp: EventRsvp) =
                EventRsvpRequestDto(RsvpValue.valueOf(eventRsvp.name))
    }
}
