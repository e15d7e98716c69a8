/*
 * Binds one friend row and turns taps into coded callbacks. bindCustomView stores the Friend,
 * fills in the name and avatar, and chooses which of the add-friend, request-sent and spinner
 * views show, based on fmEnabled and the relationship. The two click handlers set up in init read
 * that stored Friend, so taps before the first bind do nothing. Tapping the row reports
 * MEMBER_DETAILS. Tapping the buttons area on an outgoing request reports ME_FRIEND_REQUEST and
 * swaps the labels for the spinner, which stays until the row is bound again.
 */
package app.friends.list

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.GlideImageDisplayer2
import app.view.ViewClickBinder
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class FriendListViewHolder(val root: View,
                           onClick: (Friend, Int) -> Unit,
                           val fmEnabled: Boolean
) : BaseEndlessListViewHolder2<Friend, Void>(root) {

    companion object {
        // Action codes passed to the click callback
        const val ME_FRIEND_REQUEST = 2
        const val MEMBER_DETAILS = 3

    }

    /**
     * Views are looked up on first use and then cached; the !! means a missing id in the row
     * layout crashes at that point.
     */
    private val name: TextView by lazy { root.findViewById<TextView>(R.id.name)!! }
    private val avatar: ImageView by lazy { root.findViewById<ImageView>(R.id.avatar)!! }
    private val buttonsLayout: RelativeLayout by lazy { root.findViewById<RelativeLayout>(R.id.buttons_layout)!! }
    private val addFriend: TextView by lazy { root.findViewById<TextView>(R.id.add_friend)!! }
    private val requestSent: TextView by lazy { root.findViewById<TextView>(R.id.request_sent)!! }
    private val progressBar: ProgressBar by lazy { root.findViewById<ProgressBar>(R.id.progress_bar)!! }

    /**
     * Null until bindCustomView runs, and replaced on each rebind when the holder is recycled.
     */
    var friend: Friend? = null

    init {
        ViewClickBinder.bind(root) { _ ->
            val friend = this.friend ?: return@bind
            onClick(friend, MEMBER_DETAILS)
        }

        ViewClickBinder.bind(buttonsLayout) { _ ->
            val friend = this.friend ?: return@bind

            // Only an outgoing request reacts here; every other relationship gives no callback and
            // no view change.
            when(friend.relationship) {
                Relationship.OUTGOING_FRIEND_REQUEST -> {
                    onClick(friend, ME_FRIEND_REQUEST)
                    startLoading()
                }
                else -> {}
            }
        }
    }

    private fun startLoading() {
        requestSent.visibility = View.INVISIBLE
        addFriend.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    override fun bindCustomView(friend: Friend, viewState: Void?) {
        this.friend = friend

        name.text = friend.displayName
        GlideImageDisplayer2.displayAvatar(
                friend.avatar, avatar, friend.id.toLong(), 500f,
                GlideImageDisplayer2.PlaceholderType.POST)

        // With the feature off, all three status views collapse whatever the relationship.
        if(!fmEnabled) {
            addFriend.visibility = View.GONE
            requestSent.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
        else {
            when (friend.relationship) {
                // Both request states keep the add button and spinner INVISIBLE, so they still
                // take layout space, and show requestSent with a state-specific text.
                Relationship.INCOMING_FRIEND_REQUEST -> {
                    requestSent.setText(R.string.user_friend_request_incoming)
                    progressBar.visibility = View.INVISIBLE
                    addFriend.visibility = View.INVISIBLE
                    requestSent.visibility = View.VISIBLE
                }
                Relationship.OUTGOING_FRIEND_REQUEST -> {
                    requestSent.setText(R.string.user_friend_requested)
                    progressBar.visibility = View.INVISIBLE
                    addFriend.visibility = View.INVISIBLE
                    requestSent.visibility = View.VISIBLE
                }
                else -> {
                    addFriend.visibility = View.GONE
                    requestSent.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
            }
        }
    }
}
