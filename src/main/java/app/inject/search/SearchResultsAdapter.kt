/*
 * Adapter for the combined search results list, which mixes group, hashtag and member rows with
 * two kinds of header. The view type of each position is the layout id chosen from the item's
 * class. That id is inflated, then mapped back to a view holder, and each holder gets its matching
 * click callback. HeaderItem and any other unmatched kind use the plain header layout.
 */
package app.inject.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class SearchResultsAdapter(
    private val onHashtagClick: (HashtagItem) -> Unit,
    private val onGroupClick: (Group) -> Unit,
    private val onMemberClick: (Friend) -> Unit,
    private val onSeeAllClick: () -> Unit
) : EndlessListAdapter<SearchListItem, Void>(
    customLayout = R.layout.item_search_header,
    loaderLayout = R.layout.shimmer_item_friends_and_followings
) {

    /**
     * These ids also serve as view types, so a holder is chosen by matching them. headerLayoutRes
     * is the same layout that is passed to the base adapter as customLayout.
     */
    val groupLayoutRes = R.layout.item_search_group
    val hashtagLayoutRes = R.layout.item_search_hashtag
    val memberLayoutRes = R.layout.item_search_member
    val headerLayoutRes = R.layout.item_search_header
    val headerMembersLayoutRes = R.layout.item_search_header_members

    override fun inflateCustomItemLayout(
        context: Context,
        viewType: Int,
        parent: ViewGroup
    ): View {
        return LayoutInflater.from(context).inflate(viewType, parent, false)
    }

    override fun getCustomItemViewType(position: Int): Int {

        return when (getCurrentItems()[position]) {
            is SearchListItem.GroupItem -> groupLayoutRes
            is SearchListItem.TagItem -> hashtagLayoutRes
            is SearchListItem.MemberItem -> memberLayoutRes
            is SearchListItem.HeaderItemMembers -> headerMembersLayoutRes
            else -> headerLayoutRes
        }
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<SearchListItem, Void> {

        return when (viewType) {
            groupLayoutRes -> GroupViewHolder(view, onGroupClick)
            hashtagLayoutRes -> TagViewHolder(view, onHashtagClick)
            memberLayoutRes -> MemberViewHolder(view, onMemberClick)
            // The members header gets the see-all callback, which takes no argument.
            headerMembersLayoutRes -> HeaderMembersViewHolder(view, onSeeAllClick)
            else -> HeaderViewHolder(view)
        }
    }
}
