/*
 * Holds a header row that displays nothing from its entry; bind leaves the inflated view as it is,
 * whatever entry arrives.
 */
package app.events3

import android.view.View
import app.events.list.entry.EventListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder

class EmptyEventHeaderViewHolder(root: View, onClick: (view: EventListEntry, position: Int) -> Unit) : BaseEndlessListViewHolder<EventListEntry>(root, onClick) {


    override fun bind(element: EventListEntry) {

    }
}
