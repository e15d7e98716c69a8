package app.notification

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

// Shows a message in a snackbar over the given view (an activity's content view); with no text, says there is no connection.
class SnackbarPresenter(private val view: View?) {

    constructor(activity: Activity?) : this(activity?.findViewById<View>(android.R.id.content))

    constructor(context: Context?) : this(context as? Activity)

    private var snackbar: Snackbar? = null

    /** Whether the last message shown is still on screen. */
    val isShown: Boolean
        get() = snackbar?.isShown ?: false

    fun show(message: String = NO_CONNECTION) {
        view?.let { snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG).apply { show() } }
    }

    fun showNoConnection() {
        show(NO_CONNECTION)
    }

    companion object {
        private const val NO_CONNECTION = "No internet connection"
    }
}
