/*
 * Adapts chat messages to an endless list and chooses a bubble or plain item layout once, at
 * construction. It fills the empty-state row with text chosen from the loaded and hasMessages
 * flags, and setting either flag rebinds every row through notifyDataSetChanged.
 */
package app.inject.livechat

import android.view.View
import app.endlesslist.EndlessList
import app.chat.model.ChatMessage
import app.endless.list.adapter.BaseEndlessListAdapter
import app.log.DebugLog
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class ChatMessageAdapter(
  val bubbleLayout: Boolean
): BaseEndlessListAdapter<ChatMessage>(
    emptyLayout = R.layout.list_live_chat_empty to EmptyChatViewHolder::class,
    customLayouts = listOf(
        if (bubbleLayout) {
          R.layout.item_chatmessage_bubble to ChatMessageViewHolder::class
        } else {
          R.layout.item_chatmessage to ChatMessageViewHolder::class
        }
    )
) {

  internal var hasMessages = false
  internal var loaded = false

  override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
    if (holder is EmptyChatViewHolder) {
      // The bubble layout hides the empty text, though the text below is still set.
      holder.emptyText.visibility = if (bubbleLayout) View.GONE else View.VISIBLE
      val ctx = holder.containerView.context;

      // Before loading, the row shows nothing_here; after loading, hasMessages chooses
      // be_the_first_to_chat when true and chat_room_available_soon when false.
      if (loaded) {
        if (hasMessages) {
          holder.emptyText.text = ctx.getString(R.string.be_the_first_to_chat)
        } else {
          holder.emptyText.text = ctx.getString(R.string.chat_room_available_soon)
        }
      } else {
        holder.emptyText.text = ctx.getString(R.string.nothing_here)
      }
    }
    DebugLog.getLevelForTag("XXX", "on bind view holder " + loaded + " " + hasMessages)
    super.onBindViewHolder(holder, position)
  }

  fun setLoaded(loaded: Boolean) {
    this.loaded = loaded
    notifyDataSetChanged()
  }

  fun setHasMessages(hasMessages: Boolean) {
    this.hasMessages = hasMessages
    notifyDataSetChanged()
  }


  override fun getItemCount(): Int {
    // In bubble mode only a NotReady list yields rows: an empty one gives a single empty-state
    // row, and three items give three rows. Every other state gives zero.
    if (!bubbleLayout) return super.getItemCount()
    val list = this.visibleList
    if (list is EndlessList.NotReady) {
      return if (list.list.isEmpty()) 1 else list.list.size
    }
    return 0;
  }

}
