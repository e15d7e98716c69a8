/*
 * Supplies the endless friend list with rows: the base adapter gets the image width plus the
 * shimmer loader and item layouts, and every content row is built as a FriendListViewHolder
 * sharing one click callback and fmEnabled flag.
 */
package app.friends.list

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class FriendListAdapter(private val onClick: (Friend, Int) -> Unit, imageWidth: Int, private val fmEnabled: Boolean) : EndlessListAdapter<Friend, Void>(
        imageWidth,
        loaderLayout = R.layout.shimmer_item_friends_and_followings,
        customLayout = R.layout.item_friends_and_followings) {

    override fun createCustomViewHolder(view: View, type: Int): BaseEndlessListViewHolder2<Friend, Void> {
        return FriendListViewHolder(view, onClick, fmEnabled)
    }
}
