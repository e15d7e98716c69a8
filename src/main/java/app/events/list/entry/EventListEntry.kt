/*
 * Rows of the event list: two headers whose id is their EventListEntryType name, and event rows
 * that take the event's id.
 */
package app.events.list.entry

import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

sealed class EventListEntry(override val id: String) : Identifiable {

    class UpcomingHeader : EventListEntry(EventListEntryType.UPCOMING_HEADER.name)

    class PastHeader : EventListEntry(EventListEntryType.PAST_HEADER.name)

    class EventEntry(val event: Event2, var label: String? = null) : EventListEntry(event.id)

}
