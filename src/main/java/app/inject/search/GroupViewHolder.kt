/*
 * Shows one group row in a search list and passes taps on it to the given callback. The adapter
 * calls bindCustomView, which stores the GroupItem and fills the name and membership labels. The
 * click listener is set once in init and reads that stored item, so a tap before any bind does
 * nothing.
 */
package app.inject.search

import android.view.View
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import app.account.switchmaps.Identifiable
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class GroupViewHolder(
    val rootView: View,
    val viewClick: (Group) -> Unit
) : BaseEndlessListViewHolder2<SearchListItem, Void>(rootView) {

    /**
     * Holds the last bound group item; binding any other item kind leaves it unchanged.
     */
    var searchItem: SearchListItem.GroupItem? = null

    private val label by lazy { rootView.findViewById<TextView>(R.id.label)!! }
    private val type by lazy { rootView.findViewById<TextView>(R.id.type)!! }

    init {

        // Click on the row opens the bound group
        rootView.onClick {
            searchItem?.let {
                viewClick(it.group)
            }
        }
    }

    fun bindItem(item: SearchListItem, state: Void?) {

        if (item is SearchListItem.GroupItem) {

            searchItem = item

            label.text = item.group.name
            // A null membership type sets the label's text to null, so the label shows nothing.
            type.text = item.group.membershipType?.value
        }
    }

    override fun bindCustomView(item: SearchListItem, state: Void?) {
        bindItem(
            item,
            state
        )
    }
}
