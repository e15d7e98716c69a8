package app.fragment.inject.list

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.fragment.inject.WallViewModel
import app.wall.WallWidget
import app.wall.WallWidgetVM
import app.widget.recycler.BaseWidgetAdapter
import app.widget.recycler.BaseWidgetViewHolder

/**
 * The posts of the v2 wall ([app.fragment.inject.WallFragment2]): one [WallWidget] per [WallWidgetVM],
 * subscribed for [owner]'s lifetime while it is bound, its image list told when it shows.
 */
class WallEndlessList(owner: LifecycleOwner) :
    BaseWidgetAdapter<WallWidgetVM, WallWidget, WallEndlessList.WallHolder>(owner) {

    /** The wall the posts belong to. */
    private var wallViewModel: WallViewModel? = null

    fun setViewModel(vm: WallViewModel) {
        wallViewModel = vm
    }

    class WallHolder(widget: WallWidget) : BaseWidgetViewHolder<WallWidgetVM, WallWidget>(widget) {
        override fun onAttach() {
            widget.attachedToWindow()
        }

        override fun onUnbind() {
            widget.detachedFromWindow()
            widget.unsubscribe()
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): WallHolder = WallHolder(WallWidget(parent.context))
}
