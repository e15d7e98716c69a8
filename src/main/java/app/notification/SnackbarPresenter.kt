package app.notification

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

// Shows a message in a snackbar over the given view (an activity's content view); with no text, says there is no connection.
class SnackbarPresenter(private val view: View?) {

    constructor(activity: Activity?) : this(activity?.findViewById<View>(android.R.id.content))

    constructor(context: Context) : this(context as? Activity)

    fun show(message: String = NO_CONNECTION) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    fun showNoConnection() {
        show(NO_CONNECTION)
    }

    companion object {
        private const val NO_CONNECTION = "No internet connection"
    }
}
