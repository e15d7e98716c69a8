package app.notification

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of an activity's content. */
class Snackbars(private val activity: Activity?) {

    fun show(message: String) {
        val root = activity?.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    fun showRes(messageRes: Int) {
        val text = activity?.getString(messageRes) ?: return
        show(text)
    }
}
