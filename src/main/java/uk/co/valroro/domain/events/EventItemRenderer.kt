/*
 * Binds an Event2 to the views of an event item. Most of the top-level functions take the event
 * and the views to fill, and set text, visibility, images and click or link behaviour on them.
 * They share no state, so callers may run them in any order. renderRsvp drives two private
 * helpers: renderRsvpResponse styles the response button, and renderAssistants builds the attendee
 * sentence, indented by setIndentToText to leave room for the friend avatars. Location and venue
 * text go through Linkify and then styleLinksSpan.
 */
package uk.co.valroro.domain.events

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.LeadingMarginSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.events.list.entry.EventRsvp
import app.events.timeframe.TimeFrame
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import app.theme2.ViewStyleAttributes

import shared.ui.extensions.ViewClickBinder
import shared.ui.extensions.ViewStyler

import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.layout.DMaterialCardView

// Top-level renderers that bind an [Event2] to the views of an event item.

fun renderRsvp(
  event: Event2,
  itemGigseventRsvp: ConstraintLayout,
  friendAvatar1: ImageView,
  friendAvatar2: ImageView,
  friendsAssistants: TextView,
  textResponse: TextView,
  iconResponse: ImageView,
  itemGigseventRsvpButtons: LinearLayout,
  userName: String?
) {
  // The RSVP block is shown only for rsvpable events in the future; otherwise both the block and
  // the buttons row are hidden. The visible branch leaves the buttons row's visibility as it was.
  if (event.rsvpable && event.timeFrame == TimeFrame.FUTURE) {
    itemGigseventRsvp.visibility = VISIBLE
    renderAssistants(event, friendAvatar1, friendAvatar2, friendsAssistants, userName)
    renderRsvpResponse(textResponse, iconResponse, event)
  } else {
    itemGigseventRsvp.visibility = GONE
    itemGigseventRsvpButtons.visibility = GONE
  }
}

private fun renderRsvpResponse(textResponse: TextView, iconResponse: ImageView, event: Event2) {
  textResponse.text = textResponse.context.getString(R.string.respond)
  iconResponse.setImageResource(R.drawable.ic_event_response)
  // The defaults are the respond text, the response icon and the post_detail colour. Each of the
  // three named rsvp values replaces all three with its own text, its own icon and post_tint; any
  // other value keeps the defaults.
  var color = ViewStyleAttributes.themeOf(textResponse).getColor("post_detail")
  when (event.rsvp) {
    EventRsvp.going -> {
      color = ViewStyleAttributes.themeOf(textResponse).getColor("post_tint")
      textResponse.text = textResponse.context.getString(R.string.going_button)
      iconResponse.setImageResource(R.drawable.ic_event_going)
    }
    EventRsvp.not_going -> {
      color = ViewStyleAttributes.themeOf(textResponse).getColor("post_tint")
      textResponse.text = textResponse.context.getString(R.string.not_going_button)
      iconResponse.setImageResource(R.drawable.ic_event_not_going)
    }
    EventRsvp.interested -> {
      color = ViewStyleAttributes.themeOf(textResponse).getColor("post_tint")
      textResponse.text = textResponse.context.getString(R.string.interested_button)
      iconResponse.setImageResource(R.drawable.ic_event_interested)
    }
    else -> {}
  }
  // Tinting after the when lets the chosen colour apply to whichever icon was set.
  iconResponse.setColorFilter(color)
}

fun renderGigLocation(
  event: Event2,
  gigeventLocation: TextView,
  gigeventVenue: TextView?,
  short: Boolean = false
) {
  // Short mode joins venue and location in one view: "Hall", "Leeds" gives "Hall, Leeds"; an empty
  // venue gives "Leeds" and an empty location gives "Hall".
  if (short) {
    var shortenLocation = event.venue
    if (event.location.isNotEmpty()) {
      if (shortenLocation.isNotEmpty()) {
        shortenLocation += ", "
      }
      shortenLocation += event.location
    }
    gigeventLocation.text = shortenLocation
  } else {
    if (gigeventVenue != null) gigeventVenue.text = event.venue
    // With a venue, each view shows its own field. Without one, the venue view shows the location
    // and the location view is hidden, so the location does not appear twice.
    if (event.venue.isNotEmpty()) {
      gigeventLocation.visibility = VISIBLE
      gigeventLocation.text = event.location
    } else {
      if (gigeventVenue != null) gigeventVenue.text = event.location
      gigeventLocation.visibility = GONE
    }
  }

  // Linkify must run before styleLinksSpan, because styleLinksSpan only restyles the URLSpans
  // already present in the text.
  ViewStyler.applyLinkColor(gigeventLocation, ViewStyleAttributes.themeOf(gigeventLocation.context).getColor("post_tint"))
  gigeventLocation.movementMethod = LinkMovementMethod.getInstance()
  Linkify.addLinks(gigeventLocation, Linkify.ALL)
  styleLinksSpan(gigeventLocation)

  if (gigeventVenue != null) {
    ViewStyler.applyLinkColor(gigeventVenue, ViewStyleAttributes.themeOf(gigeventVenue.context).getColor("post_tint"))
    gigeventVenue.movementMethod = LinkMovementMethod.getInstance()
    Linkify.addLinks(gigeventVenue, Linkify.ALL)
    styleLinksSpan(gigeventVenue)
  }
}

/**
 * Copies the text together with its spans. Over each existing URLSpan's range it adds a URLSpan
 * with the same URL that draws bold and not underlined, then sets the copy back on the view. Text
 * with no links comes back unchanged.
 */
fun styleLinksSpan(textView: TextView) {
  val spannable = SpannableString(textView.text)
  for (urlSpan in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
    val span = object : URLSpan(urlSpan.url) {
      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
      }
    }
    spannable.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 0)
  }
  textView.text = spannable
}

fun renderGigText(
  event: Event2,
  gigeventName: TextView,
  eventDescription: TextView?,
  gigeventDate: TextView,
  gigeventTime: TextView,
  gigeventTimeIc: ImageView,
  useShortDate: Boolean = false
): String {
  // The title is used only if it still has a character after trimming whitespace and control
  // characters; a null or blank title falls back to the venue. The shown name is returned to the
  // caller.
  val text = event.title?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() } ?: event.venue
  gigeventName.text = text
  eventDescription?.text = event.description
  // The date reads "dayOfWeek dayOfMonth month year", using the short weekday and month forms when
  // useShortDate is true.
  gigeventDate.text = "${event.dayOfWeek(useShortDate)} ${event.dayOfMonth()} ${event.month(useShortDate)} ${event.year()}"

  gigeventTimeIc.visibility = VISIBLE
  // The time and its icon are shown only when the event has a time and time() is not empty;
  // otherwise both are hidden.
  if (event.time() != "" && event.hasTime) {
    gigeventTimeIc.visibility = VISIBLE
    gigeventTime.visibility = VISIBLE
    gigeventTime.text = event.time()
  } else {
    gigeventTimeIc.visibility = GONE
    gigeventTime.visibility = GONE
  }

  return text
}

/**
 * Views are matched to buttons by index. With 3 views and 2 buttons, the first two show titles and
 * the third is cleared and hidden; buttons beyond the number of views are not shown.
 */
fun renderActionButtons(event: Event2, eventButtons: List<TextView>) {
  for (i in eventButtons.indices) {
    if (i < event.buttons.size) {
      eventButtons[i].text = event.buttons[i].title
      eventButtons[i].visibility = VISIBLE
    } else {
      eventButtons[i].text = ""
      eventButtons[i].visibility = GONE
    }
  }
}

fun renderCardView(
  event: Event2,
  gigeventImage: ImageView,
  gigeventCardView: DMaterialCardView,
  gigeventCalendar: View,
  gigeventDayOfWeek: TextView,
  gigeventDayOfMonth: TextView,
  gigeventMonth: TextView
) {
  // The date fields are filled in every case, so the calendar face is ready whenever no image is
  // shown.
  gigeventDayOfWeek.text = event.dayOfWeek(false)
  gigeventDayOfMonth.text = event.dayOfMonth()
  gigeventMonth.text = event.month(true)

  // Only null is tested here, so an empty imageVersions still goes to the image branch.
  if (event.imageVersions != null) {
    gigeventImage.visibility = VISIBLE
    gigeventCardView.setCalendarMode(false)
    gigeventCalendar.visibility = GONE
    GlideImageDisplayer2.displayImageDefault(event.imageVersions, gigeventImage, ImageScaleType.PLAIN)
  } else {
    gigeventImage.visibility = GONE
    gigeventCalendar.visibility = VISIBLE
    gigeventCardView.setCalendarMode(true)
  }
}

fun renderFullScreenEventImage(
  event: Event2,
  eventImage: ImageView,
  onImageClicked: (Event2) -> Unit
) {
  val imageVersions = event.imageVersions
  // The image is hidden when there is no image or no versions, and the click handler is bound only
  // when the image is shown.
  if (imageVersions == null || imageVersions.versions.isEmpty()) {
    eventImage.visibility = GONE
  } else {
    eventImage.visibility = VISIBLE
    GlideImageDisplayer2.displayImageDefault(imageVersions, eventImage, ImageScaleType.PLAIN)
    ViewClickBinder.bind(eventImage) { onImageClicked(event) }
  }
}

/**
 * Shows up to two friend avatars and writes a sentence such as "Ann, Bob, you and 2 others are
 * going". When a friend is present, the friendless text set first is overwritten.
 */
private fun renderAssistants(
  event: Event2,
  friendAvatar1: ImageView,
  friendAvatar2: ImageView,
  friendsAssistants: TextView,
  userName: String?
) {
  // Both avatars start hidden, so a reused view keeps no avatar from an earlier event.
  friendsAssistants.visibility = VISIBLE
  friendAvatar1.visibility = GONE
  friendAvatar2.visibility = GONE

  // otherCount counts the attendees not named in the sentence. With 5 attendees, the user going
  // and 3 friends going, it becomes 5 - 1 - 2 = 2.
  var otherCount = event.attendeesCount
  when {
    event.rsvp == EventRsvp.going -> otherCount -= 1
    else -> {}
  }

  // avatars
  var friend1: Friend? = null
  var friend2: Friend? = null
  when {
    event.friendsGoingCount == 1 -> {
      friend1 = event.friendsGoing[0]
      otherCount -= 1
    }
    event.friendsGoingCount > 1 -> {
      friend1 = event.friendsGoing[0]
      friend2 = event.friendsGoing[1]
      otherCount -= 2
    }
  }

  // grammar
  var grammarPeople = "are"
  var grammarHave = "are"
  var grammarS = "s"
  // The singular forms follow the total attendeesCount, not otherCount.
  if (event.attendeesCount == 1) {
    grammarPeople = "is"
    grammarHave = "is"
    grammarS = ""
  }

  // conjunctions
  var otherCountText = otherCount.toString()
  var userConjunction = "you"
  var otherConjunction = " and "
  var othersConjunction = ", "
  var otherWord = " other"
  var otherConjunctionOthers = " and "

  // These pieces are concatenated in the final templates. With the user going, friends Ann and Bob
  // and otherCount 2, the result is "Ann, Bob, you and 2 others are going". With one friend Ann,
  // the user not going and otherCount 0, it is "Ann is going".
  when {
    otherCount == 0 -> {
      if (event.rsvp != EventRsvp.going) {
        userConjunction = ""
        othersConjunction = " and "
        otherConjunction = ""
      }
      otherWord = ""
      grammarS = ""
      otherConjunctionOthers = ""
      otherCountText = ""
    }
    otherCount == 1 -> {
      if (event.rsvp != EventRsvp.going) {
        otherConjunction = ""
        userConjunction = ""
      } else {
        otherConjunction = ", "
      }
      grammarS = ""
      othersConjunction = ", "
      otherConjunctionOthers = " and "
    }
    else -> {
      if (event.rsvp != EventRsvp.going) {
        othersConjunction = ", "
        userConjunction = ""
        otherConjunctionOthers = " and "
        otherConjunction = ""
      } else {
        userConjunction = "you"
        othersConjunction = ", "
        otherConjunctionOthers = " and "
        otherConjunction = ", "
      }
    }
  }

  // Text used when no friend is shown, indented by 10 px. For example, 3 attendees with the user
  // not going gives "3 members are going".
  when (event.rsvp) {
    EventRsvp.going -> when {
      event.attendeesCount == 1 ->
        friendsAssistants.text = setIndentToText(
          friendAvatar1.context?.getString(R.string.you_are_going) ?: "", 10
        )
      event.attendeesCount > 1 ->
        friendsAssistants.text = setIndentToText(
          "You$otherConjunctionOthers$otherCountText$otherWord$grammarS $grammarPeople going", 10
        )
    }
    else -> when {
      event.attendeesCount == 0 ->
        friendsAssistants.text = setIndentToText(
          friendAvatar1.context?.getString(R.string.be_the_first_to_go) ?: "", 10
        )
      event.attendeesCount >= 1 ->
        friendsAssistants.text = setIndentToText(
          "${event.attendeesCount} member$grammarS $grammarHave going", 10
        )
    }
  }

  // With no friend to show, the sentence set above is left as it is.
  if (event.friendsGoing.isEmpty() || friend1 == null) return

  friendAvatar1.visibility = VISIBLE
  GlideImageDisplayer2.displayAvatar(friend1.avatar, friendAvatar1, friend1.id.toLong(), 500f)

  // The indent starts the text after the first avatar: 10 px plus the avatar size.
  var d = 10 + friendAvatar1.resources.getDimensionPixelSize(R.dimen.rsvp_friend_avatar_size)

  friendsAssistants.text = setIndentToText(
    "${friend1.displayName}$otherConjunction$userConjunction$otherConjunctionOthers$otherCountText$otherWord$grammarS $grammarPeople going",
    d
  )

  friend2?.let {
    friendAvatar2.visibility = VISIBLE
    GlideImageDisplayer2.displayAvatar(it.avatar, friendAvatar2, it.id.toLong(), 500f)
    // A second avatar adds its own size minus 18 px to the indent.
    d += friendAvatar2.resources.getDimensionPixelSize(R.dimen.rsvp_friend_avatar_size) - 18

    friendsAssistants.text = setIndentToText(
      "${friend1.displayName}$othersConjunction${it.displayName}$otherConjunction$userConjunction$otherConjunctionOthers$otherCountText$otherWord$grammarS $grammarPeople going",
      d
    )
  }
}

/**
 * LeadingMarginSpan.Standard(px, 0) indents only the first line by px and covers the whole text.
 */
private fun setIndentToText(text: String, px: Int): SpannableString {
  val spannableString = SpannableString(text)
  val leadingMarginSpan = LeadingMarginSpan.Standard(px, 0)
  spannableString.setSpan(leadingMarginSpan, 0, spannableString.length, 0)
  return spannableString
}
