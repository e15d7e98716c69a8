/*
 * Builds an endless-list adapter that inflates item_one_feed_group rows and wraps each view in a
 * GroupItemViewHolder. The layout is passed to the base adapter as customLayout, and every holder
 * receives the same click callback given to this factory.
 */
package app.feed.onefeed

import android.view.View
import android.view.ViewGroup
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GroupItemViewHolderFactory(private val headerClick: (GroupListEntry) -> Unit) :
    EndlessListAdapter<GroupListEntry, Void>(customLayout = R.layout.item_one_feed_group) {

    override fun createCustomViewHolder(
        view: View,
        viewType: Int
    ): BaseEndlessListViewHolder2<GroupListEntry, Void> {
        return GroupItemViewHolder(
            view,
            headerClick
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseEndlessListViewHolder2<GroupListEntry, Void> {
        return super.onCreateViewHolder(parent, viewType)
    }
}
