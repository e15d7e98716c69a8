package uk.co.valroro.domain.members.adapter

import android.view.View
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

/** The header row above the membership requests or above the members of a group. */
class MemberDividerViewHolder(
    root: View,
    onClick: (element: MemberListEntry, code: Int) -> Unit
) : BaseEndlessListViewHolder<MemberListEntry>(root, onClick) {

    private val title: TextView = root.findViewById<TextView>(R.id.member_divider_title)!!

    override fun bind(item: MemberListEntry) {
        super.bind(item)
        title.setText(
            if (item is MemberListEntry.RequestHeader) R.string.group_info_requests_header
            else R.string.group_info_members_header
        )
    }
}
