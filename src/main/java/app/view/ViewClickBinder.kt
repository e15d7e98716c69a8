package app.view

import android.view.View

/** Sets a click listener on a view. */
object ViewClickBinder {
    fun bind(view: View, onClick: (View?) -> Unit) {
        view.setOnClickListener { v -> onClick(v) }
    }
}
