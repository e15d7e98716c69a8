/*
 * Binds one NotificationActivity into a list row. The seen flag chooses which title view and
 * whether the dot are shown, the avatar is loaded from the image URL, and the activity's age is
 * shown as a short relative label. The adapter builds this holder with a click callback, and
 * bindCustomView sends every bind through bindActivity so the base class binds first.
 */
package app.injection.notification

import android.view.View
import android.widget.ImageView
import app.account.switchmaps.Identifiable
import app.image.GlideImageDisplayer2
import app.resources.ViewIds
import app.view.exo.ViewUtils
import org.joda.time.DateTime
import org.joda.time.Duration
import app.view.click.ViewClickBinder
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.ui.VerifiedImageHolder

class NotificationActivityViewHolder(
    val root: View,
    val onClick: (NotificationActivity, Int) -> Unit
) : BaseEndlessListViewHolder2<NotificationActivity, Void>(root) {


    /**
     * Buckets the age from date to now by whole minutes, then by whole hours. For example, 90
     * minutes gives standardMinutes 90, so it passes to the hour checks and returns "1 hour". A
     * future date gives a negative duration and so returns "now". From 24 hours on it shows a
     * date, with the year only when the year differs from now.
     */
    fun formatTimestamp(date: DateTime): String {
        val dt = Duration(date, DateTime.now())

        if (dt.standardMinutes < 1) {
            return "now"
        }

        if (dt.standardMinutes == 1L) {
            return "1 min"
        }

        if (dt.standardMinutes < 60) {
            return "${dt.standardMinutes} mins"
        }
        if (dt.standardHours == 1L) {
            return "1 hour"
        }

        if (dt.standardHours < 24) {
            return "${dt.standardHours} hours"
        }

        if (date.year != DateTime.now().year) return date.toString("d MMM YYYY")

        if (date.dayOfYear() != DateTime.now().dayOfYear()) return date.toString("d MMM")

        return ""
    }

    override fun bindCustomView(data: NotificationActivity, viewState: Void?) {
        bindActivity(data, viewState)
    }

    fun bindActivity(activity: NotificationActivity, viewState: Void?) {
        super.bindCustomView(activity, viewState)

        // The dot and the unread title show for seen items, and the plain title for unseen ones.
        // Each lookup is asserted non-null, so a layout missing one of these ids throws.
        val dot = root.findViewById<DImageView>(ViewIds.dot)!!
        ViewUtils.setVisible(dot, activity.seen)
        val title = root.findViewById<DTextView>(ViewIds.text)!!
        ViewUtils.setVisible(title, !activity.seen)
        val titleUnread = root.findViewById<DTextView>(ViewIds.text_unread)!!
        ViewUtils.setVisible(titleUnread, activity.seen)
        // The avatar image is found inside the VerifiedImageHolder, and the cast throws if either
        // view is missing. A null userId is passed as 0.
        GlideImageDisplayer2.displayAvatar(
            activity.imageUrl,
            root.findViewById<VerifiedImageHolder>((ViewIds.post_fan_avatar))?.findViewById<ImageView>((ViewIds.verified_content_image)) as ImageView,
            activity.userId ?: 0L, 150F
        )

        // Number of clicks on this item so far, passed along with each click
        var index = 0
        ViewClickBinder.bindClick(root) { onClick(activity, index++) }
        title.text = activity.text
        titleUnread.text = activity.text
        val timeText = root.findViewById<DTextView>(ViewIds.statusitem_datetext)!!
        // Activities without happenedAt get an empty time label.
        timeText.text = activity.happenedAt?.let { formatTimestamp(it) } ?: ""
    }

}
