/*
 * Adapter for MemberListEntry items built on BaseEndlessListAdapter, with a shimmer loader row and
 * three custom layouts. ViewTypeResolver turns each entry into an index into customLayouts, which
 * picks its view holder. onViewHolderCreated hands the friendsAndMembersEnabled flag to each
 * member row before the base hook runs.
 */
package uk.co.valroro.domain.members.adapter

import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import app.endless.list.adapter.BaseEndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import app.member.request.MemberRequestViewHolder
import app.endless.list.adapter.EndlessItemViewHolder
import uk.co.valroro.ilovemeuni.R

class GroupInfoMembersAdapter2(
    val friendsAndMembersEnabled: Boolean,
    onClick: (MemberListEntry, Int) -> Unit
) : BaseEndlessListAdapter<MemberListEntry>(
    loaderLayout = R.layout.shimmer_item_member to EndlessItemViewHolder::class,
    customLayouts = listOf(
        R.layout.group_item_member_divider to MemberDividerViewHolder::class,
        R.layout.group_info_member_item_extended to MemberViewHolder::class,
        R.layout.group_info_member_item_extended to MemberRequestViewHolder::class
    ),
    customItemType = GroupInfoMembersAdapter2.ViewTypeResolver::getViewType,
    listener = onClick
) {


    override fun onViewHolderCreated(
        newViewHolder: BaseEndlessListViewHolder<MemberListEntry>
    ): BaseEndlessListViewHolder<MemberListEntry> {
        // Only MemberViewHolder takes the flag; divider and request holders are passed on
        // unchanged.
        if (newViewHolder is MemberViewHolder) {
            newViewHolder.setFriendsAndMembersEnabled(friendsAndMembersEnabled)
        }
        super.onViewHolderCreated(newViewHolder)
        return newViewHolder
    }

    // Maps each entry to its index in the view holder list above
    private object ViewTypeResolver {
        /**
         * Indices follow the order of customLayouts: both header kinds give 0, the divider; Member
         * gives 1; MemberRequest gives 2. The when has no else, so a new entry type fails to
         * compile until it is mapped here.
         */
        fun getViewType(itemIndex: Int, item: MemberListEntry) = when (item) {
            is MemberListEntry.RequestHeader -> 0
            is MemberListEntry.MembersHeader -> 0
            is MemberListEntry.Member -> 1
            is MemberListEntry.MemberRequest -> 2
        }
    }
}
