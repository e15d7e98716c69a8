/*
 * Shows a chat thread, choosing a "self" or "other" bubble layout for each message by comparing
 * its author id with the logged-in user id. Each view holder gets three lookups from this adapter
 * that check the message against the one after it in the current items. These decide whether the
 * holder shows a timestamp, padding and an avatar. The party flag is copied into each holder when
 * it is created.
 */
package app.messages.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationMessage
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class ChatMessageListAdapter(private val onMessageClick: (message: ConversationMessage, currentPosition: Int) -> Unit, private val loggedInUserId: String) :
  EndlessListAdapter<ConversationMessage, Nothing>(R.layout.empty_list_element_blank, loaderLayout = R.layout.shimmer_item_friends_and_followings, customLayout = R.layout.item_chatmessage_self) {

  /**
   * With no items the base class picks the view type; otherwise the layout resource id itself is
   * used as the view type.
   */
  override fun getCustomItemViewType(position: Int) = if (getCurrentItems().isEmpty()) {
    super.getCustomItemViewType(position)
  } else {
    val item = getItemAtPosition(position)
    if (item.author.id == loggedInUserId) {
      R.layout.item_chatmessage_self
    } else {
      R.layout.item_chatmessage_other
    }
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout params from the
   * parent.
   */
  override fun inflateCustomItemLayout(context: Context, layoutResId: Int, parent: ViewGroup): View =
    LayoutInflater.from(context).inflate(layoutResId, null)

  /**
   * The first and last items always get a timestamp; otherwise a message on day 45 followed by one
   * on day 46 gets one, because dayOfYear differs.
   */
  private fun shouldHaveTimestamp(message: ConversationMessage): Boolean {
    val index = getCurrentItems().indexOf(message)
    if (index == 0) return true
    if (index == getCurrentItems().size - 1) return true
    val nextMessage = getCurrentItems()[index + 1]
    return message.sentAt?.dayOfYear != nextMessage.sentAt?.dayOfYear
  }

  /**
   * Padding appears only where the author changes at the next message, and never on the last item.
   */
  private fun shouldDisplayPadding(message: ConversationMessage): Boolean {
    var index = getCurrentItems().indexOf(message)
    if (index == getCurrentItems().size - 1) return false
    val nextMessage = getCurrentItems()[index + 1]
    return message.author.id != nextMessage.author.id
  }

  /**
   * The avatar appears on the last item or where the next message has a different author, so a run
   * of messages by one author shows it only once.
   */
  private fun shouldDisplayAvatar(message: ConversationMessage): Boolean {
    val index = getCurrentItems().indexOf(message)
    val messsageCount = getCurrentItems().size
    if (index >= messsageCount - 1) return true
    if (messsageCount == 1) return true
    val nextMessage = getCurrentItems()[index + 1]
    return nextMessage.author.id != message.author.id
  }

  private var party = false

  /**
   * Only holders created after this call receive the new value, because the flag is read in
   * createCustomViewHolder.
   */
  fun setParty(party: Boolean) {
    this.party = party
  }

  public override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<ConversationMessage, Nothing> =
    ChatMessageViewHolder(view, onMessageClick, ::shouldHaveTimestamp, ::shouldDisplayPadding, ::shouldDisplayAvatar).apply { setParty(party) }

  override fun shimmerEnabled() = false
}
