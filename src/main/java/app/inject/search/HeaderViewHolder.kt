package app.inject.search

import android.view.View
import android.widget.TextView
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** A section title of the search results (R.layout.item_search_header), with its optional subtitle. */
class HeaderViewHolder(val rootView: View) : BaseEndlessListViewHolder2<SearchListItem, Void>(rootView) {

    private val title by lazy { rootView.findViewById<TextView>(R.id.search_header_title)!! }
    private val subtitle by lazy { rootView.findViewById<TextView>(R.id.search_header_subtitle)!! }

    override fun bindCustomView(element: SearchListItem, viewState: Void?) {
        if (element is SearchListItem.HeaderItem) {
            title.text = element.title
            subtitle.text = element.subtitle
            subtitle.visibility = if (element.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
