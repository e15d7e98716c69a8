package uk.co.valroro.domain.events

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.endless.list.adapter.BaseEndlessListAdapter
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import app.events3.EmptyEventHeaderViewHolder
import app.events3.EventHeaderViewHolder
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

/**
 * The events list: "upcoming" and "past" headers and the events. Click codes passed to the listener,
 * as EventListFragment reads them: 1-3 = the event's buttons, 4 = open the event, 5 = going,
 * 6 = interested, 7 = not going, 8 = the attendees, 9 = the image.
 */
class EventListAdapter(onClick: (EventListEntry, Int) -> Unit) : BaseEndlessListAdapter<EventListEntry>(
    customLayouts = listOf(
        R.layout.item_event_header to EventHeaderViewHolder::class,
        R.layout.item_event_empty_header to EmptyEventHeaderViewHolder::class,
        R.layout.item_event_entry to EventViewHolder::class
    ),
    customItemType = { _, item ->
        when (item) {
            is EventListEntry.UpcomingHeader, is EventListEntry.PastHeader -> 0
            is EventListEntry.EventEntry -> 2
        }
    },
    listener = onClick
) {

    class EventViewHolder(root: View, onClick: (EventListEntry, Int) -> Unit) :
        BaseEndlessListViewHolder<EventListEntry>(root, onClick) {

        private val image = root.findViewById<ImageView>(R.id.event_entry_image)!!
        private val name = root.findViewById<TextView>(R.id.event_entry_name)!!
        private val date = root.findViewById<TextView>(R.id.event_entry_date)!!
        private val time = root.findViewById<TextView>(R.id.event_entry_time)!!
        private val timeIc = root.findViewById<ImageView>(R.id.event_entry_time_ic)!!
        private val location = root.findViewById<TextView>(R.id.event_entry_location)!!
        private val attendees = root.findViewById<TextView>(R.id.event_entry_attendees)!!
        private val buttons = listOf(
            root.findViewById<TextView>(R.id.event_entry_button1)!!,
            root.findViewById<TextView>(R.id.event_entry_button2)!!,
            root.findViewById<TextView>(R.id.event_entry_button3)!!
        )
        private val rsvps = mapOf(
            EventRsvp.going to root.findViewById<View>(R.id.event_entry_rsvp_going)!!,
            EventRsvp.interested to root.findViewById<View>(R.id.event_entry_rsvp_interested)!!,
            EventRsvp.not_going to root.findViewById<View>(R.id.event_entry_rsvp_not_going)!!
        )
        private var entry: EventListEntry.EventEntry? = null

        init {
            fun click(view: View, code: Int) = view.setOnClickListener { entry?.let { onClick(it, code) } }
            click(root, 4)
            buttons.forEachIndexed { index, button -> click(button, index + 1) }
            click(rsvps.getValue(EventRsvp.going), 5)
            click(rsvps.getValue(EventRsvp.interested), 6)
            click(rsvps.getValue(EventRsvp.not_going), 7)
            click(attendees, 8)
            click(image, 9)
        }

        override fun bind(item: EventListEntry) {
            if (item !is EventListEntry.EventEntry) return
            entry = item
            val event = item.event
            renderGigText(event, name, null, date, time, timeIc)
            renderGigLocation(event, location, null, true)
            renderActionButtons(event, buttons)
            attendees.text = attendees.resources.getString(R.string.event_attendees_m, event.attendeesCount)
            rsvps.forEach { (rsvp, view) -> view.isSelected = event.rsvp == rsvp }
            if (event.imageVersions != null) {
                image.visibility = View.VISIBLE
                GlideImageDisplayer2.displayImageDefault(event.imageVersions, image, ImageScaleType.PLAIN)
            } else {
                image.visibility = View.GONE
            }
        }
    }
}
