/*
 * A holder that pairs a WallWidgetView with SubscriptionWidgetVM data and adds nothing to its base
 * class.
 */
package app.wall.adapter

import app.widget.recycler.BaseWidgetViewHolder
import app.widget.subscription.SubscriptionWidgetVM
import app.widget.subscription.WallWidgetView

class WallWidgetHolder(widget: WallWidgetView) :
    BaseWidgetViewHolder<SubscriptionWidgetVM, WallWidgetView>(widget)
