/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package app.ui.fragment

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
}
