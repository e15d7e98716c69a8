/*
 * Lists friends for a new conversation and keeps the chosen ones in one list that every
 * FriendViewHolder shares. Removing a friend redraws all rows so their selected state matches the
 * list.
 */
package app.messages.members

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class FriendSelectionAdapter(private val onMessageClick: (friend: Friend, currentPosition: Int) -> Unit) : EndlessListAdapter<Friend, Nothing>(
  R.layout.empty_list_generic, loaderLayout = R.layout.empty_list_element_blank, customLayout = R.layout.item_new_conversation_member
) {
  /**
   * Each holder gets this same list instance, so a change made by any holder is seen by the
   * adapter and by every other row.
   */
  private val selectedFriends = arrayListOf<Friend>()

  public override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Friend, Nothing> = FriendViewHolder(view, onMessageClick, selectedFriends)
  fun removeFriend(friend: Friend) {
    // Matches by id rather than object equality, and removes only the first match; if no friend
    // matches, nothing is removed but the list still redraws.
    selectedFriends.firstOrNull { it.id == friend.id }?.let { selectedFriends.remove(it) }
    notifyDataSetChanged()
  }

  fun getFriendIds(): List<Long> {
    return selectedFriends.map { f -> f.id.toLong() }
  }

  /**
   * Returns the live list rather than a copy, so changes made by the caller affect the holders
   * too.
   */
  fun getSelectedFriends() = selectedFriends
}
