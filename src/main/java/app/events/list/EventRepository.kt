package app.events.list

import io.reactivex.Observable as g_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

import app.core.either.Either
import app.endlesslist.EndlessList
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp

interface EventRepository {

    fun observeEvents(): g_2<EndlessList<EventListEntry>>

    fun getEvent(id: String): g_2<Either<BasicError, Event2>>

    fun postEvent(eventId: String, rsvp: EventRsvp): g_2<Either<BasicError, Event2>>

    fun clearEvents()
}
