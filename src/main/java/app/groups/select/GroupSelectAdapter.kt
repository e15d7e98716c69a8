/*
 * Feeds a paged endless list of groups into selectable rows and passes each tapped group and its
 * position to onClick. The chosen group is kept here and handed to every GroupSelectViewHolder
 * when it is created and again before each bind.
 */
package app.groups.select

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GroupSelectAdapter(
    private val onClick: (Group, Int) -> Unit
) : EndlessListAdapter<Group, Void>(
    emptyLayout = R.layout.empty_list_generic,
    loaderLayout = R.layout.shimmer_item_friends_and_followings,
    customLayout = R.layout.item_select_group
) {

    private var selectedGroup: Group? = null

    /**
     * Only stores the value; rows already on screen keep the old one until they are bound again.
     */
    fun setSelectedGroup(selectedGroup: Group?) {
        this.selectedGroup = selectedGroup
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Group, Void>, position: Int) {
        if (holder is GroupSelectViewHolder) {
            holder.setGroup(selectedGroup)
        }

        super.onBindViewHolder(holder, position)
    }

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<Group, Void> =
        GroupSelectViewHolder(view, onClick).apply {
            setGroup(selectedGroup)
        }
}
