/*
 * Cancels the dialog whose button was clicked, whichever button it was.
 */
package uk.co.valroro.domain.livechat

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
