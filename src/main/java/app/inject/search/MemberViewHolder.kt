package app.inject.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageDisplayer2
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** A member found by the search (R.layout.item_search_member): avatar and name; a tap opens the member. */
class MemberViewHolder(
    val rootView: View,
    val viewClick: (Friend) -> Unit
) : BaseEndlessListViewHolder2<SearchListItem, Void>(rootView) {

    private val avatar by lazy { rootView.findViewById<ImageView>(R.id.avatar)!! }
    private val name by lazy { rootView.findViewById<TextView>(R.id.name)!! }
    private val select by lazy { rootView.findViewById<ImageView>(R.id.select)!! }

    var searchItem: SearchListItem.MemberItem? = null

    init {
        rootView.setOnClickListener {
            searchItem?.let { viewClick(it.friend) }
        }
    }

    override fun bindCustomView(element: SearchListItem, viewState: Void?) {
        if (element is SearchListItem.MemberItem) {
            searchItem = element
            GlideImageDisplayer2.displayAvatar(element.friend.avatar, avatar, element.friend.id.toLongOrNull() ?: 0L, 300f)
            name.text = element.friend.displayName
            select.visibility = View.GONE
        }
    }
}
