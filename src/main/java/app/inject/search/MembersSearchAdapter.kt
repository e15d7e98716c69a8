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
) : EndlessListAdapter<SearchListItem>(
    itemLayout = R.layout.item_search_header,
    shimmerLayout = R.layout.shimmer_item_friends_and_followings,
    socialShareLayout = R.layout.item_search_member
) {

    val memberLayoutRes = R.layout.item_search_member
    val headerLayoutRes = R.layout.item_search_header

    override fun inflateItemLayout(
        context: Context,
        layoutRes: Int,
        parent: ViewGroup
    ): View {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false)
    }

    override fun getItemViewTypeValue(position: Int): Int {

        return when (currentItems[position]) {
            is SearchListItem.MemberItem -> memberLayoutRes
            else -> headerLayoutRes
        }
    }

    override fun createViewHolder2(view: View, viewType: Int): BaseEndlessListViewHolder2 {

        return when (viewType) {
            memberLayoutRes -> MemberViewHolder(view, onMemberClick)
            else -> HeaderViewHolder(view)
        }
    }
}
