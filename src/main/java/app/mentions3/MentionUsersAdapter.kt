/*
 * Fills each mention row with a Friend's display name and avatar, and reports taps on the row to
 * the onClick callback passed to the constructor.
 */
package app.mentions3

import android.view.View
import app.image.GlideImageDisplayer2
import app.resources.ViewIds
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.theme.widget.image.DImageView
import uk.co.valroro.theme.widget.text.DTextView

class MentionUsersAdapter(val onClick: (Friend) -> Unit) : MentionsAdapter<Friend>() {

    override fun bind(itemView: View, friend: Friend, position: Int) {
        itemView.findViewById<DTextView>(ViewIds.name)!!.text = friend.displayName

        // Set on every bind so that a reused row always shows its avatar.
        itemView.findViewById<DImageView>(ViewIds.avatar)!!.visibility = View.VISIBLE

        GlideImageDisplayer2.displayAvatar(
                friend.avatar,
                itemView.findViewById<DImageView>(ViewIds.avatar)!!,
                friend.id.toLong(),
                150F
        )

        // Each bind installs a new listener, so a recycled row reports the friend it currently
        // shows.
        itemView.onClick {
            onClick(friend)
        }
    }

}
