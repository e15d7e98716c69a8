package app.inject.search

import androidx.recyclerview.widget.DiffUtil.Callback
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

/**
 * Rows are matched by hashtag text, so an item whose text stays but whose other fields change is
 * treated as an update of the same row.
 */
class HashtagDiffCallback(
    private val oldList: List<HashtagItem>,
    private val newList: List<HashtagItem>
) : Callback() {

    // Size of the old list
    override fun getOldListSize() = oldList.size

    // Size of the new list
    override fun getNewListSize() = newList.size

    // Compares the whole hashtag items
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

    // Compares only the hashtag texts
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].text == newList[newItemPosition].text
}
