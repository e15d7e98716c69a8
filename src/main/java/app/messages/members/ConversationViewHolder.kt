package app.messages.members

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** A conversation row: the other members' avatar and names, and the last message (bold while unread). */
class ConversationViewHolder(
    val rootView: View,
    val onMessageClick: (Conversation, Int) -> Unit,
    val onRequestClick: (Friend, Int) -> Unit
) : BaseEndlessListViewHolder2<ConversationListItem, Void>(rootView) {

    companion object {
        const val TYPE_CLICK = 1
    }

    var conversation: Conversation? = null
    private var currentUserId = ""

    private val avatar by lazy { itemView.findViewById<ImageView>(R.id.avatar_single)!! }
    private val participants by lazy { itemView.findViewById<TextView>(R.id.participants)!! }
    private val lastMessage by lazy { itemView.findViewById<TextView>(R.id.last_message)!! }

    init {
        rootView.onClick {
            conversation?.let { onMessageClick(it, TYPE_CLICK) }
        }
    }

    fun setCurrentUserId(userId: String) {
        currentUserId = userId
    }

    override fun bindCustomView(element: ConversationListItem, viewState: Void?) {
        val conversation = (element as ConversationListItem.ConversationItem).conversation
        this.conversation = conversation
        val other = conversation.getOther().user
        GlideImageDisplayer2.displayAvatar(other.avatar, avatar, other.id.toLong(), 200f)
        participants.text = conversation.getOthersText()
        val message = conversation.lastMessage
        lastMessage.text = when {
            message == null -> ""
            message.author.id == currentUserId -> rootView.context.getString(R.string.fm_you_message, message.content)
            else -> message.content
        }
        lastMessage.setTypeface(null, if (conversation.hasNewMessages()) Typeface.BOLD else Typeface.NORMAL)
    }
}
