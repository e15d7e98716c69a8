package app.inject.search

import android.view.View
import android.widget.TextView
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** The members section title of the search results, with "See all" opening the full member search. */
class HeaderMembersViewHolder(
    val rootView: View,
    val onSeeAllClick: () -> Unit
) : BaseEndlessListViewHolder2<SearchListItem, Void>(rootView) {

    private val title by lazy { rootView.findViewById<TextView>(R.id.search_header_title)!! }

    init {
        rootView.findViewById<View>(R.id.search_header_see_all)!!.setOnClickListener { onSeeAllClick() }
    }

    override fun bindCustomView(element: SearchListItem, viewState: Void?) {
        if (element is SearchListItem.HeaderItemMembers) {
            title.text = element.title
        }
    }
}
