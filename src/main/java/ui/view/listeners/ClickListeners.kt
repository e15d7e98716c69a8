package ui.view.listeners

import android.view.View

// Runs the given action when the view is clicked.
fun View.clickWith(action: () -> Unit) {
    setOnClickListener { action() }
}
