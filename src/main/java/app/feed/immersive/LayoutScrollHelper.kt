package app.feed.immersive

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun scrollToTop(context: Context, layoutManagerV: LinearLayoutManager): Boolean {
    val scrollPossible = layoutManagerV.findFirstVisibleItemPosition()
    val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context)
    return if (scrollPossible > 0) {
        smoothScroller.targetPosition = 0
        layoutManagerV.startSmoothScroll(smoothScroller)
        true
    } else false
}
