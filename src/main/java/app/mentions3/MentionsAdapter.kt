/*
 * Base RecyclerView adapter for mention rows. It owns the item list, inflates the same row layout
 * for every view type and leaves filling each row to the subclass's bind.
 */
package app.mentions3

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.exo.inflate
import uk.co.valroro.ilovemeuni.R

abstract class MentionsAdapter<T> : RecyclerView.Adapter<MentionViewHolder>() {

    private val items = arrayListOf<T>()

    abstract fun bind(view: View, item: T, position: Int)

    /**
     * Copies newItems into its own list, then redraws every row; an empty list clears the list
     * view.
     */
    fun replaceItems(newItems: List<T>) {
        items.apply {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val view = holder.itemView

        bind(view, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        return MentionViewHolder(inflate(parent, R.layout.item_atmention_user))
    }

}
