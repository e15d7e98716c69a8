package app.inject.livechat

import android.view.View
import android.widget.TextView
import app.chat.model.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

/** One live chat message: who wrote it and what; a tap goes to the adapter's listener. */
class ChatMessageViewHolder(val containerView: View, listener: (ChatMessage, Int) -> Unit) :
    BaseEndlessListViewHolder<ChatMessage>(containerView, listener) {

    private val user: TextView = containerView.findViewById(R.id.chat_message_user)!!
    private val text: TextView = containerView.findViewById(R.id.chat_message_text)!!

    override fun bind(item: ChatMessage) {
        user.text = item.user
        text.text = item.message
        containerView.setOnClickListener { listener(item, adapterPosition) }
    }
}
