package app.view.click

import android.view.View

/** Sets a click listener on a view. */
object ViewClickBinder {
    fun bindClick(view: View, onClick: (View?) -> Unit) {
        view.setOnClickListener { v -> onClick(v) }
    }

    fun onClick(view: View, onClick: (View?) -> Unit) {
        view.setOnClickListener { v -> onClick(v) }
    }
}
