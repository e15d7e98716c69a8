package uk.co.valroro.domain.kernel.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Row of a BaseEndlessListAdapter; built by reflection from (View, listener), so subclasses keep that constructor.
open class BaseEndlessListViewHolder<in T>(
    root: View,
    protected val listener: (T, Int) -> Unit
) : RecyclerView.ViewHolder(root) {

    open fun bind(item: T) {
    }
}
