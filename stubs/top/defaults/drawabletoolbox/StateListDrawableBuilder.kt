// Stand-in for drawabletoolbox's StateListDrawableBuilder (top.defaults:drawabletoolbox, not served by any
// registry), kept under the obfuscated name and members that ThemeManager calls (shared/obfuscated-names.md #76).
package v.a.a

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class i_2 {
    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var selected: Drawable? = null

    /** The normal state's drawable. */
    fun b(drawable: Drawable) = apply { normal = drawable }
    /** The pressed state's drawable. */
    fun a(drawable: Drawable) = apply { pressed = drawable }
    /** The selected state's drawable. */
    fun d(drawable: Drawable) = apply { selected = drawable }

    /** Builds the drawable. */
    fun a(): StateListDrawable = StateListDrawable().apply {
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}
