/*
 * Makes ClickableSpans in a TextView respond to touch: pressing on a span selects its text,
 * releasing on it runs its onClick, and touching elsewhere clears the selection. The touch point
 * is mapped into layout coordinates to find the character offset and the spans there. Arbitrary
 * selection is disabled, and initialize clears any leftover selection.
 */
package app.text2

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableSpanMovementMethod : BaseMovementMethod() {
    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            val x = event.x.toInt()
            val y = event.y.toInt()

            // Translate the touch point into the text layout's coordinates
            val offsetX = x - widget.totalPaddingLeft
            val offsetY = y - widget.totalPaddingTop

            // Adding the scroll gives layout coordinates; e.g. y=50 with top padding 10 and
            // scrollY 30 becomes layout y=70.
            val scrollX = offsetX + widget.scrollX
            val scrollY = offsetY + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(scrollY)
            var off = layout.getOffsetForHorizontal(line, scrollX.toFloat())

            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            // Only the first span found at the offset is selected or clicked.
            if (links.size > 0) {
                if (action == MotionEvent.ACTION_UP)
                    links[0].onClick(widget)
                else
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]))
                // Consuming the event here keeps other handlers from acting on the span touch;
                // MOVE, CANCEL and touches off any span return false.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return false
    }

    override fun canSelectArbitrarily(): Boolean {
        return false
    }
}
