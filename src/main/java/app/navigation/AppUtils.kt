package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

// Small app-wide helpers: the support e-mail intent and a plain message dialog.
object AppUtils {

    @JvmField
    val instance: AppUtils = this

    /** An intent that opens the mail app addressed to [email]; wrapped in a chooser titled [chooserTitle] when one is given. */
    fun createEmailIntent(email: String, subject: String, text: String, chooserTitle: String): Intent {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        return if (chooserTitle.isEmpty()) intent else Intent.createChooser(intent, chooserTitle)
    }

    /** Shows a dialog with [title], [message] and an OK button. */
    @JvmStatic
    fun showMessageDialog(context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
