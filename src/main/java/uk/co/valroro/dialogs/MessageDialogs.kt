package uk.co.valroro.dialogs

import android.app.Activity
import app.navigation.DialogFactory

/** Shows a titled message with an OK button. */
object MessageDialogs {
    fun showMessage(activity: Activity, title: String?, message: String?) {
        DialogFactory.show(activity, title ?: "", message ?: "")
    }
}
