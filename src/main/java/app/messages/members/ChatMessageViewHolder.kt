package app.messages.members

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import org.jetbrains.anko.onClick
import org.joda.time.format.DateTimeFormat
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/**
 * One chat message bubble. The adapter decides, per message, whether the day stamp, the gap after an author's
 * run of messages and the author's avatar show; in a party (group) conversation the author's name shows too.
 */
class ChatMessageViewHolder(
    val rootView: View,
    val onMessageClick: (ConversationMessage, Int) -> Unit,
    private val hasTimestamp: (ConversationMessage) -> Boolean,
    private val hasPadding: (ConversationMessage) -> Boolean,
    private val hasAvatar: (ConversationMessage) -> Boolean
) : BaseEndlessListViewHolder2<ConversationMessage, Nothing>(rootView) {

    companion object {
        const val TYPE_AUTHOR = 4
    }

    private var message: ConversationMessage? = null
    private var party = false

    private val content by lazy { itemView.findViewById<TextView>(R.id.message_content)!! }
    private val timestamp by lazy { itemView.findViewById<TextView>(R.id.message_timestamp)!! }
    private val authorName by lazy { itemView.findViewById<TextView>(R.id.message_author)!! }
    private val avatar by lazy { itemView.findViewById<ImageView>(R.id.avatar)!! }
    private val padding by lazy { itemView.findViewById<View>(R.id.message_padding)!! }

    init {
        avatar.onClick {
            message?.let { onMessageClick(it, TYPE_AUTHOR) }
        }
    }

    fun setParty(party: Boolean) {
        this.party = party
    }

    override fun bindCustomView(element: ConversationMessage, viewState: Nothing?) {
        message = element
        content.text = element.content
        timestamp.visibility = if (hasTimestamp(element) && element.sentAt != null) View.VISIBLE else View.GONE
        timestamp.text = element.sentAt?.toString(DateTimeFormat.mediumDate()) ?: ""
        padding.visibility = if (hasPadding(element)) View.VISIBLE else View.GONE
        avatar.visibility = if (hasAvatar(element)) View.VISIBLE else View.INVISIBLE
        GlideImageDisplayer2.displayAvatar(element.author.avatar, avatar, element.author.id.toLong(), 200f)
        authorName.visibility = if (party && hasAvatar(element)) View.VISIBLE else View.GONE
        authorName.text = element.author.displayName
    }
}
