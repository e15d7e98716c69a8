/*
 * Shows friends in one extended member-item layout, and each row's holder reports taps through the
 * click callback passed to this adapter.
 */
package app.messages.members

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class FriendListAdapter(private val viewClick: (friend: Friend, currentPosition: Int) -> Unit) : EndlessListAdapter<Friend, Nothing>(
  R.layout.empty_list_element_blank,
  loaderLayout = R.layout.shimmer_item_friends_and_followings,
  customLayout = R.layout.group_info_member_item_extended
) {

  public override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Friend, Nothing> = ChatMemberViewHolder(view, viewClick)
}
