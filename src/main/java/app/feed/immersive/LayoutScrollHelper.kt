/*
 * Smooth-scroll helpers for vertical lists. Each one targets an end of the list with a
 * LinearSmoothScroller and returns whether a scroll was started.
 */
package app.feed.immersive

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun scrollToTop(context: Context, layoutManagerV: LinearLayoutManager): Boolean {
    val scrollPossible = layoutManagerV.findFirstVisibleItemPosition()
    val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context)
    // The first visible position is 0 at the top and -1 when nothing is laid out, and both return
    // false; at 3 it scrolls to 0 and returns true.
    return if (scrollPossible > 0) {
        smoothScroller.targetPosition = 0
        layoutManagerV.startSmoothScroll(smoothScroller)
        true
    } else false
}

object LayoutScrollHelper {
    /** Scrolls smoothly to the last item of the list; false when it already shows. */
    fun scrollToBottom(context: Context, layoutManagerV: LinearLayoutManager): Boolean {
        val last = layoutManagerV.itemCount - 1
        // With 5 items, last is 4; if item 4 is only partly shown (last complete is 3), it
        // scrolls. A list with one item or none returns false.
        return if (last > 0 && layoutManagerV.findLastCompletelyVisibleItemPosition() < last) {
            val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context)
            smoothScroller.targetPosition = last
            layoutManagerV.startSmoothScroll(smoothScroller)
            true
        } else false
    }
}
