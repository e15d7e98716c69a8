package uk.co.valroro.view

import android.view.View
import androidx.core.view.ViewCompat

// Pads the view by the system bar insets (status bar on top, navigation bar at the sides and bottom) so its
// content stays clear of them when the activity draws behind the system bars.
fun View.applySystemInset() {
    val initialLeft = paddingLeft
    val initialTop = paddingTop
    val initialRight = paddingRight
    val initialBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(initialLeft + insets.systemWindowInsetLeft, initialTop + insets.systemWindowInsetTop,
            initialRight + insets.systemWindowInsetRight, initialBottom + insets.systemWindowInsetBottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
