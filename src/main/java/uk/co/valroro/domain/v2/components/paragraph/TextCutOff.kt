package uk.co.valroro.domain.v2.components.paragraph

import android.widget.TextView

/** Whether the text view's last shown line is cut short (ellipsized), i.e. the text does not fit. */
fun TextView.isTextCutOff(): Boolean {
    val layout = layout ?: return false
    val lines = layout.lineCount
    return lines > 0 && layout.getEllipsisCount(lines - 1) > 0
}
