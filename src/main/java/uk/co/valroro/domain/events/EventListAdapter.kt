package uk.co.valroro.domain.events

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.endless.list.adapter.BaseEndlessListAdapter
import app.events.list.entry.EventListEntry
import app.events.list.entry.EventRsvp
import app.events3.EmptyEventHeaderViewHolder
import app.events3.EventHeaderViewHolder
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.layout.DMaterialCardView

/**
 * The events list: "upcoming" and "past" headers and the events, drawn by EventItemRenderer's renderers (date
 * card, text, location, buttons, who is going and the user's answer). Click codes passed to the listener,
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

        private val card = root.findViewById<DMaterialCardView>(R.id.event_card_view)!!
        private val image = root.findViewById<ImageView>(R.id.event_entry_image)!!
        private val calendar = root.findViewById<View>(R.id.event_item_calendar)!!
        private val dayOfWeek = root.findViewById<TextView>(R.id.gigevent_dayofweek)!!
        private val dayOfMonth = root.findViewById<TextView>(R.id.gigevent_dayofmonth)!!
        private val month = root.findViewById<TextView>(R.id.gigevent_month)!!
        private val name = root.findViewById<TextView>(R.id.event_entry_name)!!
        private val date = root.findViewById<TextView>(R.id.event_entry_date)!!
        private val time = root.findViewById<TextView>(R.id.event_entry_time)!!
        private val timeIc = root.findViewById<ImageView>(R.id.event_entry_time_ic)!!
        private val location = root.findViewById<TextView>(R.id.event_entry_location)!!
        private val rsvp = root.findViewById<ConstraintLayout>(R.id.item_gigsevent_rsvp)!!
        private val friendAvatar1 = root.findViewById<ImageView>(R.id.friend_avatar_1)!!
        private val friendAvatar2 = root.findViewById<ImageView>(R.id.friend_avatar_2)!!
        private val attendees = root.findViewById<TextView>(R.id.friends_names_assistants)!!
        private val textResponse = root.findViewById<TextView>(R.id.text_response_state)!!
        private val iconResponse = root.findViewById<ImageView>(R.id.icon_response_state)!!
        private val rsvpButtons = root.findViewById<LinearLayout>(R.id.item_gigsevent_rsvp_buttons)!!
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
            // The user's answer opens (and closes) the answers
            textResponse.setOnClickListener { rsvpButtons.visibility = if (rsvpButtons.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }

        override fun bind(item: EventListEntry) {
            if (item !is EventListEntry.EventEntry) return
            entry = item
            val event = item.event
            renderCardView(event, image, card, calendar, dayOfWeek, dayOfMonth, month)
            renderGigText(event, name, null, date, time, timeIc)
            renderGigLocation(event, location, null, true)
            renderActionButtons(event, buttons)
            rsvpButtons.visibility = View.GONE
            renderRsvp(event, rsvp, friendAvatar1, friendAvatar2, attendees, textResponse, iconResponse, rsvpButtons, item.label)
        }
    }
}
