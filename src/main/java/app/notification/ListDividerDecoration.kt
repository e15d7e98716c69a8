package app.notification

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the rows of a list ([orientation] as in LinearLayoutManager).
 * With [skipLast] no divider is drawn after the last row.
 */
class ListDividerDecoration(
    private val orientation: Int,
    private val divider: Drawable?,
    private val skipLast: Boolean
) : RecyclerView.ItemDecoration() {

    /** The divider is the drawable of theme attribute [attr] (android.R.attr.listDivider, say). */
    constructor(context: Context, orientation: Int, attr: Int, skipLast: Boolean) : this(orientation,
            context.obtainStyledAttributes(intArrayOf(attr)).run { getDrawable(0).also { recycle() } }, skipLast)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        if (skipLast && parent.getChildAdapterPosition(view) == state.itemCount - 1) return
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight.coerceAtLeast(1))
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth.coerceAtLeast(1), 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val count = if (skipLast) parent.childCount - 1 else parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                val top = child.bottom + params.bottomMargin
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight,
                    top + drawable.intrinsicHeight.coerceAtLeast(1))
            } else {
                val left = child.right + params.rightMargin
                drawable.setBounds(left, parent.paddingTop, left + drawable.intrinsicWidth.coerceAtLeast(1),
                    parent.height - parent.paddingBottom)
            }
            drawable.draw(canvas)
        }
    }
}

/** The same list divider under its other name. */
typealias ListDivider = ListDividerDecoration
