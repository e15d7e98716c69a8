/*
 * Generic RecyclerView adapter that binds each item to a widget view through its holder, using one
 * lifecycle owner for all of them. It also forwards recycle and attach events to the holder hooks.
 */
package app.widget.recycler

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.account.switchmaps.Identifiable
import app.kernel.Widget
import app.messages.MessagePipe

abstract class BaseWidgetAdapter<VM: Identifiable, W, WH : BaseWidgetViewHolder<VM, W>>
constructor(private val owner: LifecycleOwner)
    : RecyclerView.Adapter<WH>() where W : View, W : Widget<VM> {

    private var items: List<VM> = listOf()

    abstract fun createHolder(parent: ViewGroup, viewType: Int): WH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WH = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: WH, position: Int) {
        holder.bindViewModel(owner, items[position])
    }

    /**
     * Recycling calls onUnbind, so subclasses can release per-item work before the holder is
     * reused.
     */
    override fun onViewRecycled(holder: WH) {
        super.onViewRecycled(holder)
        holder.onUnbind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole list reference and redraws everything; no diffing is done.
     */
    fun setItems(items: List<VM>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: WH) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    fun bindWidgetState(messagePipe: MessagePipe?) {
    }
}
