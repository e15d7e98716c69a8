/*
 * A single stateless singleton dismisses the dialog whichever button is pressed, since which is
 * unused.
 */
package uk.co.valroro.domain.comments

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
