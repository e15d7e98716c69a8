package uk.co.valroro.extensions

import android.view.View
import android.view.ViewGroup

// Callers pass the condition for hiding: true makes the view GONE, false makes it VISIBLE.
fun View.setVisible(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

// Shows or hides a loader overlay.
fun ViewGroup.setLoaderVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
