/*
 * Adapter for a member search list that has only member rows and header rows. Each item's view
 * type is a layout resource id. getCustomItemViewType maps an item to that id,
 * inflateCustomItemLayout inflates the id directly, and createCustomViewHolder picks the holder
 * from the same id. Any item other than a MemberItem gets the header layout and a
 * HeaderViewHolder.
 */
package app.inject.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class MembersSearchAdapter(
    private val onMemberClick: (Friend) -> Unit
) : EndlessListAdapter<SearchListItem, Void>(
    customLayout = R.layout.item_search_header,
    loaderLayout = R.layout.shimmer_item_friends_and_followings
) {

    val memberLayoutRes = R.layout.item_search_member
    val headerLayoutRes = R.layout.item_search_header

    override fun inflateCustomItemLayout(
        context: Context,
        viewType: Int,
        parent: ViewGroup
    ): View {
        // viewType is a layout id here, so it is inflated as is; attachToRoot false leaves
        // attaching the view to the list.
        return LayoutInflater.from(context).inflate(viewType, parent, false)
    }

    override fun getCustomItemViewType(position: Int): Int {

        return when (getCurrentItems()[position]) {
            is SearchListItem.MemberItem -> memberLayoutRes
            else -> headerLayoutRes
        }
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<SearchListItem, Void> {

        return when (viewType) {
            memberLayoutRes -> MemberViewHolder(view, onMemberClick)
            else -> HeaderViewHolder(view)
        }
    }
}
