// Stand-in for drawabletoolbox (top.defaults:drawabletoolbox, not served by any registry):
// StateListDrawableBuilder with the states ThemeManager sets.
package top.defaults.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class StateListDrawableBuilder {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var selected: Drawable? = null

    fun normal(drawable: Drawable) = apply { normal = drawable }
    fun pressed(drawable: Drawable) = apply { pressed = drawable }
    fun selected(drawable: Drawable) = apply { selected = drawable }

    fun build(): StateListDrawable = StateListDrawable().apply {
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}
