package uk.co.valroro.domain.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.inject.search.HashtagDiffCallback
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.ilovemeuni.R

/**
 * The row of hashtags the user follows, above the search results, filtered by the query.
 * A tap searches for the hashtag, a long tap opens its feed.
 */
class HashtagFollowingAdapter(
    private val onClick: (HashtagItem) -> Unit,
    private val onLongClick: (HashtagItem) -> Unit
) : RecyclerView.Adapter<HashtagFollowingAdapter.Holder>() {

    private var allItems: List<HashtagItem> = emptyList()
    private var shown: List<HashtagItem> = emptyList()
    private var query: String = ""

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<HashtagItem>) {
        allItems = items
        filter(query)
    }

    fun filter(query: String?) {
        this.query = query ?: ""
        val filtered = allItems.filter { it.text.contains(this.query, ignoreCase = true) }
        val diff = DiffUtil.calculateDiff(HashtagDiffCallback(shown, filtered))
        shown = filtered
        diff.dispatchUpdatesTo(this)
    }

    fun hashtagCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_hashtag_following, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.text.text = "#" + item.text
        holder.text.setOnClickListener { onClick(item) }
        holder.text.setOnLongClickListener { onLongClick(item); true }
    }

    override fun getItemCount(): Int = shown.size
}
