/*
 * Shows a friend request from a conversation list as a row with the requester's avatar, display
 * name, and accept and ignore buttons. A tap on the row or on either button passes the bound
 * Friend and an action code to viewClick. A button tap also swaps the buttons for a progress view
 * until the next bind. The click listeners from init read friend, which bindCustomView sets, and
 * do nothing while it is null.
 */
package app.messages.members

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class RequestViewHolder(val rootView: View, val viewClick: (Friend, Int) -> Unit) : BaseEndlessListViewHolder2<ConversationListItem, Void>(rootView) {

    /**
     * Action codes sent as viewClick's second argument.
     */
    companion object {
        const val TYPE_CLICK = 4
        const val TYPE_ACCEPT_FRIEND = 2
        const val TYPE_IGNORE_FRIEND = 3
    }

    /**
     * Listeners read this at click time, so a recycled holder reports the friend it currently
     * shows.
     */
    var friend: Friend? = null

    /**
     * Looked up on first access; !! throws if the layout lacks the id.
     */
    private val avatar by lazy {
        itemView.findViewById<ImageView>(R.id.avatar_single)!!
    }

    private val participants by lazy {
        itemView.findViewById<TextView>(R.id.participants)!!
    }

    private val lastMessage by lazy {
        itemView.findViewById<TextView>(R.id.last_message)!!
    }

    private val btnAccept by lazy {
        itemView.findViewById<View>(R.id.btn_accept)!!
    }

    private val btnIgnore by lazy {
        itemView.findViewById<View>(R.id.btn_ignore)!!
    }

    private val buttonsLayout by lazy {
        itemView.findViewById<View>(R.id.buttons_layout)!!
    }

    private val buttonsProgress by lazy {
        itemView.findViewById<View>(R.id.buttons_progress)!!
    }

    init {
        rootView.onClick {
            friend?.let {
                viewClick.invoke(it, TYPE_CLICK)
            }
        }

        btnAccept.onClick {
            friend?.let {
                // INVISIBLE keeps the row's layout space while progress shows.
                buttonsLayout.visibility = View.INVISIBLE
                buttonsProgress.visibility = View.VISIBLE
                viewClick.invoke(it, TYPE_ACCEPT_FRIEND)
            }
        }
        btnIgnore.onClick {
            friend?.let {
                buttonsLayout.visibility = View.INVISIBLE
                buttonsProgress.visibility = View.VISIBLE
                viewClick.invoke(it, TYPE_IGNORE_FRIEND)
            }
        }

    }

    override fun bindCustomView(element: ConversationListItem, viewState: Void?) {
        // The cast throws ClassCastException if any other ConversationListItem subtype is bound
        // here.
        friend = (element as ConversationListItem.RequestItem).friendRequest
        // Resets a recycled holder that may still show progress from an earlier accept or ignore
        // tap.
        buttonsLayout.visibility = View.VISIBLE
        buttonsProgress.visibility = View.GONE
        friend?.let {
            GlideImageDisplayer2.displayAvatar(it.avatar,
                    avatar,
                    it.id.toLong(),
                    200f)

            participants.text = it.displayName
        }
    }
}
