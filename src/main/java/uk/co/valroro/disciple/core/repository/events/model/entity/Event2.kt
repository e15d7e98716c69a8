package uk.co.valroro.disciple.core.repository.events.model.entity

import app.events.list.entry.EventRsvp
import app.events.timeframe.TimeFrame
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto

/**
 * An event of the community (gig, meet-up...), when and where it is, and who is going.
 */
data class Event2(
        val id: String,
        val location: String,
        val title: String,
        val venue: String,
        val at: DateTime?,
        val hasTime: Boolean,
        val description: String,
        val ticketUrl: String,
        val eventType: EventTypeDto,
        val images: List<ImageFromApi>,
        val buttons: List<EventButton>,
        val rsvpable: Boolean
) {

    /** The current user's answer, if they gave one. */
    var rsvp: EventRsvp? = null

    /** How many members are going, and the user's friends among them. */
    var attendeesCount: Int = 0
    var friendsGoing: List<Friend> = emptyList()

    val friendsGoingCount: Int
        get() = friendsGoing.size

    val imageVersions: ImageVersions2?
        get() = images.firstOrNull()?.versions

    val timeFrame: TimeFrame
        get() = if (at?.isBeforeNow == true) TimeFrame.PAST else TimeFrame.FUTURE

    fun dayOfWeek(short: Boolean): String = format(if (short) "EEE" else "EEEE")

    fun dayOfMonth(): String = format("d")

    fun month(short: Boolean): String = format(if (short) "MMM" else "MMMM")

    fun year(): String = format("yyyy")

    /** The time of day, or "" for an event without one. */
    fun time(): String = if (hasTime) format("HH:mm") else ""

    private fun format(pattern: String): String = at?.let { DateTimeFormat.forPattern(pattern).print(it) } ?: ""
}
