// Stand-in for drawabletoolbox's StateListDrawableBuilder (top.defaults:drawabletoolbox, not served by any
// registry), with the members that ThemeManager calls.
package top.defaults.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class StateListDrawableBuilder {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var selected: Drawable? = null

    /** The normal state's drawable. */
    fun normal(drawable: Drawable) = apply { normal = drawable }
    /** The pressed state's drawable. */
    fun pressed(drawable: Drawable) = apply { pressed = drawable }
    /** The selected state's drawable. */
    fun selected(drawable: Drawable) = apply { selected = drawable }

    /** Builds the drawable. */
    fun build(): StateListDrawable = StateListDrawable().apply {
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}
