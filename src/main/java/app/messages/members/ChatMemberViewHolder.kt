/*
 * Shows a Friend in a chat member row with its avatar and display name, and reports row clicks
 * through viewClick. bindCustomView stores the friend that the click listener set up in init
 * reads, so a click before any bind does nothing.
 */
package app.messages.members

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class ChatMemberViewHolder(
    val rootView: View,
    val viewClick: (Friend, Int) -> Unit) : BaseEndlessListViewHolder2<Friend, Nothing>(rootView) {

    /**
     * Null until the first bind, and replaced on each rebind so clicks always report the latest
     * friend.
     */
    var friend: Friend? = null

    init {
        // Clicking the whole row reports the bound friend with action code 1
        rootView.onClick {
            friend?.let {
                viewClick(it, 1)
            }
        }
    }

    /**
     * Each view is found once, on first access; the !! throws if the layout lacks that id.
     */
    private val memberName by lazy { rootView.findViewById<TextView>(R.id.group_info_member_name)!! }
    private val memberAvatar by lazy { rootView.findViewById<ImageView>(R.id.group_info_member_avatar)!! }
    private val approveLayout by lazy { rootView.findViewById<RelativeLayout>(R.id.approveLayout)!! }
    private val addFriendLayout by lazy { rootView.findViewById<RelativeLayout>(R.id.addFriendLayout)!! }

    override fun bindCustomView(friend: Friend, state: Nothing?) {
        this.friend = friend

        with(friend) {
            GlideImageDisplayer2.displayAvatar(avatar, memberAvatar, id.toLong(), 200.0f, GlideImageDisplayer2.PlaceholderType.POST)
            memberName.text = displayName

            // Both action layouts are hidden on every bind, so a recycled row never shows them for
            // this member.
            approveLayout.visibility = View.GONE
            addFriendLayout.visibility = View.GONE
        }
    }

    companion object
}
