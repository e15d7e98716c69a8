package uk.co.valroro.theme.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.theme2.ViewStyleAttributes

/** A bar filled from the start to the given percent of its width in the theme's tint (a poll result). */
open class DBarChartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percent = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setPercent(percent: Int) {
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = ViewStyleAttributes.themeOf(this).getColor("post_tint")
        canvas.drawRect(0f, 0f, width * percent / 100f, height.toFloat(), paint)
    }
}
