/*
 * Error fallback that replaces any failure with an empty event list.
 */
package app.events.list

import app.events.list.entry.EventListEntry
import io.reactivex.functions.Function

class EmptyListOnError : Function<Throwable, List<EventListEntry>> {

    override fun apply(it: Throwable) =
            listOf<EventListEntry>()

}
