// Stand-in for drawabletoolbox (top.defaults:drawabletoolbox, not served by any registry):
// DrawableBuilder with the members ThemeManager calls. It builds a GradientDrawable, with
// pressed/selected states as a StateListDrawable and a RippleDrawable around it when asked.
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

    fun rectangle() = apply { shape = GradientDrawable.RECTANGLE }
    fun oval() = apply { shape = GradientDrawable.OVAL }
    fun cornerRadius(cornerRadius: Int) = apply { this.cornerRadius = cornerRadius }
    fun rounded() = apply { rounded = true }
    fun width(width: Int) = apply { this.width = width }
    fun height(height: Int) = apply { this.height = height }
    fun solidColor(solidColor: Int) = apply { this.solidColor = solidColor }
    fun solidColorPressed(color: Int?) = apply { solidColorPressed = color }
    fun solidColorPressedWhenRippleUnsupported(color: Int?) = apply { solidColorPressedWhenRippleUnsupported = color }
    fun solidColorSelected(color: Int) = apply { solidColorSelected = color }
    fun strokeWidth(strokeWidth: Int) = apply { this.strokeWidth = strokeWidth }
    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }
    fun strokeColorPressed(color: Int) = apply { strokeColorPressed = color }
    fun hairlineBordered() = apply { strokeWidth = 1 }
    fun ripple(ripple: Boolean = true) = apply { this.ripple = ripple }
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
