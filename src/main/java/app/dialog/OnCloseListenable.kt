package app.dialog

import android.view.View

// A dialog that tells its host when the user closes it.
interface OnCloseListenable {
    fun setOnCloseListener(close: View.OnClickListener)
}
