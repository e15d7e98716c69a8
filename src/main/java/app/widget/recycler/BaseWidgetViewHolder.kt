/*
 * Base holder that pairs a RecyclerView row with a widget view that also subscribes to the row's
 * item.
 */
package app.widget.recycler

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.account.switchmaps.Identifiable
import app.kernel.Widget

abstract class BaseWidgetViewHolder<VM: Identifiable, W>(val widget: W) : RecyclerView.ViewHolder(widget)
        where W : View, W : Widget<VM> {

    /**
     * Unsubscribing first keeps a reused row from still observing its previous item.
     */
    open fun bindViewModel(owner: LifecycleOwner, vm: VM) {
        widget.unsubscribe()
        widget.subscribe(owner, vm)
    }

    open fun onUnbind() {

    }

    open fun onAttach() {

    }
}
