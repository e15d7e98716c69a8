/*
 * Dialog click listener that always dismisses the dialog and, only when navigate is true, then
 * opens the main screen through AppNavigator with a null deep link and false.
 */
package uk.co.valroro.domain.friend

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

import friendrequests.error.FriendRequestError

import app.navigation.AppNavigator

internal class FriendAccountDeepLinkDialogListener(
        private val context: FragmentActivity,
        error: FriendRequestError,
        private val navigate: Boolean
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, w: Int) =
            if (navigate) {
                dialog.dismiss()
                AppNavigator(context).openMainWithDeepLink(null, false)
            } else dialog.dismiss()
    }
