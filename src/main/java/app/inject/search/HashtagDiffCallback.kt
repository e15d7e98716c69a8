package app.inject.search

import androidx.recyclerview.widget.DiffUtil.Callback as b
import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem

class HashtagDiffCallback(
    private val oldList: List<HashtagItem>,
    private val newList: List<HashtagItem>
) : b() {

    // Size of the old list
    override fun b() = oldList.size

    // Size of the new list
    override fun a() = newList.size

    // Compares the whole hashtag items
    override fun a(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

    // Compares only the hashtag texts
    override fun b(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].text == newList[newItemPosition].text
}
