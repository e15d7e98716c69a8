package app.picker

import android.view.View

// Receives the toolbar's button events.
interface ActionBarListener {
    fun showPopupMenu(anchor: View, menuRes: Int)
}
