package uk.co.valroro.domain.groups

import android.view.View
import android.widget.TextView
import app.endless.list.adapter.EndlessListAdapter
import app.endlesslist.EndlessList
import app.feed.onefeed.GroupItemViewHolder
import uk.co.valroro.disciple.core.deeplink.stats.NotificationCountData
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** The groups of the groups dashboard, each with its count of unread posts. */
class GroupsAdapter(private val onClick: (GroupListEntry, Int) -> Unit) : EndlessListAdapter<GroupListEntry, Void>(
    customLayout = R.layout.item_one_feed_group
) {

    private var showFooter = true
    private var unreadPosts: Map<String, Int> = emptyMap()

    fun setShowFooter(show: Boolean) {
        showFooter = show
    }

    override fun footerEnabled() = showFooter

    fun submitList(list: EndlessList<GroupListEntry>) {
        list.list.forEach { applyUnreadCount(it) }
        update(list)
    }

    fun setNotificationCount(notificationCountData: NotificationCountData) {
        unreadPosts = notificationCountData.unreadPostsData
        state.list.forEach { applyUnreadCount(it) }
        notifyDataSetChanged()
    }

    private fun applyUnreadCount(entry: GroupListEntry) {
        if (entry is GroupListEntry.GroupItem) {
            entry.unreadPosts = entry.group.key?.let { unreadPosts[it] } ?: 0
        }
    }

    // The group's unread posts, in its badge
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<GroupListEntry, Void>, position: Int) {
        super.onBindViewHolder(holder, position)
        val badge = holder.itemView.findViewById<TextView>(R.id.item_group_badge) ?: return
        val unread = (getItemAtPositionSafe(position) as? GroupListEntry.GroupItem)?.unreadPosts ?: 0
        badge.text = unread.toString()
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<GroupListEntry, Void> {
        return GroupItemViewHolder(view) { onClick(it, 0) }
    }
}
