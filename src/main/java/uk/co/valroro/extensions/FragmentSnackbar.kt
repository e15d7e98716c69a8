package uk.co.valroro.extensions

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

// A snackbar in the community theme's colours, for a fragment that is attached to an activity.
class ThemedSnackbar {

    fun show(view: View, message: String, textColor: Int, backgroundColor: Int) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(backgroundColor)
        snackbar.setTextColor(textColor)
        snackbar.show()
    }
}

fun Fragment.createSnackbar(): ThemedSnackbar? = if (isAdded) ThemedSnackbar() else null
