/*
 * Binds an event-list header row by setting its subtitle to the upcoming or past events string,
 * chosen by which header entry it receives.
 */
package app.events3

import android.view.View
import android.widget.TextView
import app.events.list.entry.EventListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class EventHeaderViewHolder(val root: View, onClick: (view: EventListEntry, position: Int) -> Unit) : BaseEndlessListViewHolder<EventListEntry>(root, onClick) {
    /**
     * Looked up once, on first bind; the non-null assertion throws there if the layout has no
     * event_subtitle view.
     */
    private val eventSubtitle: TextView by lazy { root.findViewById<TextView>(R.id.event_subtitle)!! }

    override fun bind(element: EventListEntry) {
        if (element is EventListEntry.UpcomingHeader) {
            eventSubtitle.setText(R.string.upcoming_events)
        } else if (element is EventListEntry.PastHeader) {
            eventSubtitle.setText(R.string.past_events)
        }
    }
}
