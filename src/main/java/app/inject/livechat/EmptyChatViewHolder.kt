package app.inject.livechat

import android.view.View
import android.widget.TextView
import app.chat.model.ChatMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

/** The live chat row shown while there are no messages; [ChatMessageAdapter] sets its text. */
class EmptyChatViewHolder(val containerView: View, listener: (ChatMessage, Int) -> Unit) :
    BaseEndlessListViewHolder<ChatMessage>(containerView, listener) {

    val emptyText: TextView = containerView.findViewById(R.id.live_chat_empty_text)!!
}
