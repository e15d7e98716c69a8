/*
 * Dismisses the dialog on any button press; when built with navigate set, it then opens the main
 * screen through AppNavigator with no deep link.
 */
package uk.co.valroro.domain.messages

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import friendrequests.error.FriendRequestError
import app.navigation.AppNavigator

class ContextDialogClickListener(
    private val context: FragmentActivity,
    error: FriendRequestError,
    private val navigate: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Which button was pressed is ignored; only navigate picks the branch.
        if (navigate) {
            dialog.dismiss()
            AppNavigator(context).openMainWithDeepLink(null, false)
        } else {
            dialog.dismiss()
        }
    }
}
