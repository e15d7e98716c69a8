/*
 * Recycler adapter for SubscriptionWidgetVM items. createHolder ignores viewType, so each holder
 * wraps a fresh WallWidgetView built from the parent's context.
 */
package app.wall.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.widget.recycler.BaseWidgetAdapter
import app.widget.subscription.SubscriptionWidgetVM
import app.widget.subscription.WallWidgetView

class WallWidgetAdapter(owner: LifecycleOwner) : BaseWidgetAdapter<SubscriptionWidgetVM, WallWidgetView, WallWidgetHolder>(owner) {

    override fun createHolder(parent: ViewGroup, viewType: Int): WallWidgetHolder {
        return WallWidgetHolder(WallWidgetView(parent.context))
    }
}
