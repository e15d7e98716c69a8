/*
 * Lists conversations and friend requests in one list, using a different layout and view holder
 * for each item kind. The layout id returned as the view type is the same value that
 * createCustomViewHolder checks to pick the holder class. The footer is shown only while shimmer
 * is enabled, and the filter text is handed to each conversation holder on every bind.
 */
package app.messages.members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.conversation.model.ConversationListItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class ConversationListAdapter(private val onMessageClick: (conversation: Conversation, currentPosition: Int) -> Unit,
                              private val onRequestClick: (friend: Friend, currentPosition: Int) -> Unit) :
  EndlessListAdapter<ConversationListItem, Void>(R.layout.empty_list_element_blank, loaderLayout = R.layout.shimmer_conversation, footerLayout = R.layout.item_conversations_list_footer,
    customLayout = R.layout.item_fm_conversation) {

  /**
   * Sets the holder's value before the base class binds the item, so it is in place on every
   * rebind, including reused holders.
   */
  override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<ConversationListItem, Void>, position: Int) {
    if (holder is ConversationViewHolder) {
      holder.setCurrentUserId(filterText)
    }
    super.onBindViewHolder(holder, position)
  }

  /**
   * There is no notify call here, so the footer changes only when the list next refreshes or
   * rebinds.
   */
  fun setShimmerEnabled(enabled: Boolean) {
    this.shimmerEnabled = enabled
  }

  private var shimmerEnabled = false

  /**
   * A ConversationItem gets the conversation layout, and any other item gets the request layout.
   */
  override fun getCustomItemViewType(position: Int) = if (getCurrentItems().isEmpty()) {
    super.getCustomItemViewType(position)
  } else {
    val item = getItemAtPosition(position)
    if (item is ConversationListItem.ConversationItem) {
      R.layout.item_fm_conversation
    } else {
      R.layout.item_conversation_request
    }
  }

  override fun footerEnabled() = shimmerEnabled

  override fun inflateCustomItemLayout(context: Context, layoutResId: Int, parnet: ViewGroup): View =
    LayoutInflater.from(context).inflate(layoutResId, null)

  /**
   * The request layout maps to RequestViewHolder, and every other view type falls back to
   * ConversationViewHolder.
   */
  public override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<ConversationListItem, Void> = if (viewType == R.layout.item_conversation_request) RequestViewHolder(view, onRequestClick)
  else ConversationViewHolder(view, onMessageClick, onRequestClick)

  /**
   * Starts empty and is passed to setCurrentUserId in onBindViewHolder.
   */
  private var filterText = ""
  fun setFilterText(filterText: String) {
    this.filterText = filterText
  }
}
