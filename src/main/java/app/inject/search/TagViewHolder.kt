/*
 * Shows one hashtag row in a search list and passes taps on it to the given callback.
 * bindCustomView stores the TagItem and fills the text and post-count labels. The click listener
 * is set once in init and reads the stored item, so a tap before any bind does nothing.
 */
package app.inject.search

import android.view.View
import android.widget.TextView
import org.jetbrains.anko.onClick
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class TagViewHolder(
    val rootView: View,
    val viewClick: (HashtagItem) -> Unit
) : BaseEndlessListViewHolder2<SearchListItem, Void>(rootView) {

    /**
     * Holds the last bound tag; binding any other item kind leaves it as it was.
     */
    var searchItem: SearchListItem.TagItem? = null

    private val label by lazy { rootView.findViewById<TextView>(R.id.label)!! }
    private val count by lazy { rootView.findViewById<TextView>(R.id.count)!! }

    init {

        // Click on the row opens the bound hashtag
        rootView.onClick {
            searchItem?.let {
                viewClick(it.hashtagItem)
            }
        }
    }

    fun bindItem(item: SearchListItem, state: Void?) {

        if (item is SearchListItem.TagItem) {

            searchItem = item

            label.text = item.hashtagItem.text
            // The count is put into fixed English text; for example, a count of 12 shows as "12
            // posts".
            count.text = "${item.hashtagItem.count} posts"
        }
    }

    override fun bindCustomView(item: SearchListItem, state: Void?) {
        bindItem(
            item,
            state
        )
    }
}
