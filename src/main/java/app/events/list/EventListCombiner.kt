/*
 * Merges the future and past event results into one flat list: an upcoming header, the future
 * events, a past header, then the past events, with each event wrapped in an EventEntry. Both
 * headers appear even when a section has no events.
 */
package app.events.list

import app.core.either.Either
import app.core.either.rightValueOrNull
import app.events.convert.EventConverters
import app.events.list.entry.EventListEntry
import io.reactivex.functions.BiFunction
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

class EventListCombiner : BiFunction<Either<BasicError, EventsDto>, Either<BasicError, EventsDto>, List<EventListEntry>> {

    override fun apply(futureEventsDto: Either<BasicError, EventsDto>, pastEventsDto: Either<BasicError, EventsDto>): List<EventListEntry> {
        // Both inputs must hold a right value. If rightValueOrNull returns null, the !! throws a
        // NullPointerException.
        val futureEvents = futureEventsDto.rightValueOrNull!!.events.map { EventConverters.toEvent(it) }
        val pastEvents = pastEventsDto.rightValueOrNull!!.events.map { EventConverters.toEvent(it) }

        return mutableListOf<EventListEntry>().apply {
            add(EventListEntry.UpcomingHeader())
            addAll(futureEvents.map { EventListEntry.EventEntry(it) })
            add(EventListEntry.PastHeader())
            addAll(pastEvents.map { EventListEntry.EventEntry(it) })
        }
    }
}
