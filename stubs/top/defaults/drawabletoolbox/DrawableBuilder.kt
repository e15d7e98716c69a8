// Stand-in for drawabletoolbox's DrawableBuilder (top.defaults:drawabletoolbox, not served by any registry),
// with the members that ThemeManager calls.
// It builds a GradientDrawable, with pressed/selected states as a StateListDrawable and a RippleDrawable
// around it when asked.
package top.defaults.drawabletoolbox

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable

class DrawableBuilder {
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
    fun rectangle() = apply { shape = GradientDrawable.RECTANGLE }
    /** Oval. */
    fun oval() = apply { shape = GradientDrawable.OVAL }
    /** Corner radius. */
    fun cornerRadius(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }
    /** Rounded ends. */
    fun rounded() = apply { rounded = true }
    /** Width. */
    fun width(width: Int) = apply { this.width = width }
    /** Height. */
    fun height(height: Int) = apply { this.height = height }
    /** Solid colour. */
    fun solidColor(solidColor: Int) = apply { this.solidColor = solidColor }
    /** Solid colour when pressed. */
    fun solidColorPressed(color: Int?) = apply { solidColorPressed = color }
    /** Solid colour when pressed, where there is no ripple. */
    fun solidColorPressedWhenRippleUnsupported(color: Int?) = apply { solidColorPressedWhenRippleUnsupported = color }
    /** Solid colour when selected. */
    fun solidColorSelected(color: Int) = apply { solidColorSelected = color }
    /** Stroke width. */
    fun strokeWidth(strokeWidth: Int) = apply { this.strokeWidth = strokeWidth }
    /** Stroke colour. */
    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }
    /** Stroke colour when pressed. */
    fun strokeColorPressed(color: Int) = apply { strokeColorPressed = color }
    /** Hairline border. */
    fun hairlineBordered() = apply { strokeWidth = 1 }
    /** Ripple. */
    fun ripple(ripple: Boolean) = apply { this.ripple = ripple }
    /** Ripple colour. */
    fun rippleColor(color: Int) = apply { rippleColor = color }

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
    fun build(): Drawable {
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
