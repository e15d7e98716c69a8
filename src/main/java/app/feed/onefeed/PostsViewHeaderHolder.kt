/*
 * Binds a list header row that shows group entries in a horizontal RecyclerView. The groups list
 * feeds an adapter built when the holder is created. A click on an entry is passed to headerClick
 * together with that RecyclerView. On each header bind, the adapter gets the current groups, and
 * the row's size and visibility follow the group count.
 */
package app.feed.onefeed

import android.view.View
import android.view.ViewGroup
import app.feed.onefeed.IntHolder as PostViewState
import app.feed.onefeed.GroupItemViewHolderFactory as OneFeedGroupAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endlesslist.EndlessList
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import uk.co.valroro.disciple.core.repository.groups.model.entity.GroupListEntry
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

open class PostsViewHeaderHolder(
    val root: View,
    val onViewClick: (Post, position: Int, View, Int) -> Unit,
    val mentionClick: (Mention) -> Unit,
    val hashtagClick: (Hashtag) -> Unit,
    val voteClick: (Long, Post) -> Unit,
    val groupHeaderState: GroupHeaderState,
    val headerClick: (GroupListEntry, RecyclerView) -> Unit
) : BaseEndlessListViewHolder2<Post, PostViewState>(root) {

    /**
     * Each lookup is lazy, and the !! throws on first access if the id is missing. The init block
     * triggers this for list.
     */
    val list: RecyclerView by lazy { root.findViewById<RecyclerView>(R.id.item_post_group_header_list)!! }
    val separator: View by lazy { root.findViewById<View>(R.id.item_post_group_header_separator)!! }
    val container: View by lazy { root.findViewById<View>(R.id.item_post_group_header_container)!! }

    /**
     * This class never fills the list, but it reads it on every header bind.
     */
    val groups: MutableList<GroupListEntry> = ArrayList()
    val adapter = OneFeedGroupAdapter { headerClick(it, list) }

    /**
     * The adapter is declared above this block, so it already exists here.
     */
    init {
        list.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    override fun bindHeaderView(vs: PostViewState?) {
        super.bindHeaderView(vs)

        adapter.update(EndlessList.NotReady(groups))

        // With zero groups, the row is hidden and given 0x0 layout params so it takes no space in
        // the parent list.
        if (groups.size < 1) {
            itemView.visibility = View.GONE
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else if (groups.size == 1) {
            container.visibility = View.GONE
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            container.visibility = View.VISIBLE
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
