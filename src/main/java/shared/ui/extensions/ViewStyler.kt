package shared.ui.extensions

import android.widget.TextView

/** Small styling helpers for views. */
object ViewStyler {
    fun applyLinkColor(textView: TextView, color: Int) {
        textView.setLinkTextColor(color)
    }
}
