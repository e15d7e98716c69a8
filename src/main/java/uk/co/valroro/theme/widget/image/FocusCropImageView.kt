package uk.co.valroro.theme.widget.image

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

/** An image view that fills its bounds like centre-crop, keeping the focus point ([setFocus], 0..1 each way) in view. */
class FocusCropImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DImageView(context, attrs, defStyleAttr) {

    private var focusX = 0.5f
    private var focusY = 0.5f

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setFocus(x: Float, y: Float) {
        focusX = x
        focusY = y
        requestLayout()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val d = drawable ?: return changed
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return changed
        val width = (r - l).toFloat()
        val height = (b - t).toFloat()
        val scale = maxOf(width / d.intrinsicWidth, height / d.intrinsicHeight)
        val dx = (width - d.intrinsicWidth * scale) * focusX
        val dy = (height - d.intrinsicHeight * scale) * focusY
        imageMatrix = Matrix().apply { setScale(scale, scale); postTranslate(dx, dy) }
        return changed
    }
}
