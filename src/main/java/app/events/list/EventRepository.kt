/*
 * Declares the event data contract: an observable endless list of event list entries, lookup by id
 * and RSVP posting that each emit either a BasicError or an Event2, and clearEvents, which returns
 * nothing.
 */
package app.events.list

import io.reactivex.Observable

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

import app.core.either.Either
import app.endlesslist.EndlessList
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp

interface EventRepository {

    fun observeEvents(): Observable<EndlessList<EventListEntry>>

    fun getEvent(id: String): Observable<Either<BasicError, Event2>>

    fun postEvent(eventId: String, rsvp: EventRsvp): Observable<Either<BasicError, Event2>>

    fun clearEvents()
}
