// Stand-in for drawabletoolbox's DrawableBuilder (top.defaults:drawabletoolbox, not served by any registry),
// kept under the obfuscated name and members that ThemeManager calls (shared/obfuscated-names.md #75).
// It builds a GradientDrawable, with pressed/selected states as a StateListDrawable and a RippleDrawable
// around it when asked.
package v.a.a

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable

class b {
    private var shape = GradientDrawable.RECTANGLE
    private var cornerRadius = 0
    private var rounded = false
    private var width = -1
    private var height = -1
    private var solidColor = android.graphics.Color.WHITE
    private var solidColorPressed: Int? = null
    private var solidColorPressedWhenRippleUnsupported: Int? = null
    private var solidColorSelected: Int? = null
    private var strokeWidth = 0
    private var strokeColor = android.graphics.Color.DKGRAY
    private var strokeColorPressed: Int? = null
    private var ripple = false
    private var rippleColor = 0x33000000

    /** Rectangle. */
    fun q() = apply { shape = GradientDrawable.RECTANGLE }
    /** Oval. */
    fun p() = apply { shape = GradientDrawable.OVAL }
    /** Corner radius. */
    fun a(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }
    /** Rounded ends. */
    fun l() = apply { rounded = true }
    /** Width. */
    fun j(width: Int) = apply { this.width = width }
    /** Height. */
    fun d(height: Int) = apply { this.height = height }
    /** Solid colour. */
    fun g(solidColor: Int) = apply { this.solidColor = solidColor }
    /** Solid colour when pressed. */
    fun d(color: Int?) = apply { solidColorPressed = color }
    /** Solid colour when pressed, where there is no ripple. */
    fun a(color: Int?) = apply { solidColorPressedWhenRippleUnsupported = color }
    /** Solid colour when selected. */
    fun c(color: Int) = apply { solidColorSelected = color }
    /** Stroke width. */
    fun i(strokeWidth: Int) = apply { this.strokeWidth = strokeWidth }
    /** Stroke colour. */
    fun h(strokeColor: Int) = apply { this.strokeColor = strokeColor }
    /** Stroke colour when pressed. */
    fun b(color: Int) = apply { strokeColorPressed = color }
    /** Hairline border. */
    fun h() = apply { strokeWidth = 1 }
    /** Ripple. */
    fun a(ripple: Boolean) = apply { this.ripple = ripple }
    /** Ripple colour. */
    fun e(color: Int) = apply { rippleColor = color }

    private fun shapeDrawable(solid: Int, stroke: Int) = GradientDrawable().also {
        it.shape = shape
        if (rounded) {
            it.cornerRadius = 10000f
        } else {
            it.cornerRadius = cornerRadius.toFloat()
        }
        it.setColor(solid)
        if (strokeWidth > 0) it.setStroke(strokeWidth, stroke)
        if (width >= 0 || height >= 0) it.setSize(width, height)
    }

    /** Builds the drawable. */
    fun a(): Drawable {
        val normal = shapeDrawable(solidColor, strokeColor)
        val pressedSolid = solidColorPressed ?: if (!ripple) solidColorPressedWhenRippleUnsupported else null
        val states = if (pressedSolid != null || strokeColorPressed != null || solidColorSelected != null) {
            StateListDrawable().apply {
                if (pressedSolid != null || strokeColorPressed != null) {
                    addState(intArrayOf(android.R.attr.state_pressed),
                        shapeDrawable(pressedSolid ?: solidColor, strokeColorPressed ?: strokeColor))
                }
                solidColorSelected?.let {
                    addState(intArrayOf(android.R.attr.state_selected), shapeDrawable(it, strokeColor))
                }
                addState(intArrayOf(), normal)
            }
        } else normal
        return if (ripple) {
            RippleDrawable(ColorStateList.valueOf(rippleColor), states, shapeDrawable(android.graphics.Color.WHITE, strokeColor))
        } else states
    }
}
