package app.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import friendrequests.error.FriendRequestError

// Builds the app's alert dialogs: a title over a message (or over any content view).
object DialogFactory {

    @JvmField
    val instance: DialogFactory = this

    fun create(context: Context, titleRes: Int, messageRes: Int): View =
        createView(context, titleRes, messageRes)

    fun createView(context: Context, titleRes: Int, messageRes: Int): View =
        createTextView(context, context.getString(titleRes), context.getString(messageRes))

    fun createTextView(context: Context, title: String, message: CharSequence): View {
        val messageView = TextView(context)
        messageView.text = message
        return titled(context, title, messageView)
    }

    fun show(activity: Activity, builder: AlertDialog.Builder) {
        if (!activity.isFinishing) {
            builder.show()
        }
    }

    fun show(activity: Activity, title: String, message: String) {
        show(activity, AlertDialog.Builder(activity)
            .setView(createTextView(activity, title, message))
            .setPositiveButton(android.R.string.ok, null))
    }

    fun show(activity: Activity, error: FriendRequestError, listener: DialogInterface.OnClickListener) {
        show(activity, AlertDialog.Builder(activity)
            .setView(createTextView(activity, "Friend request", friendRequestMessage(error)))
            .setPositiveButton(android.R.string.ok, listener))
    }

    fun showLeaveGroupWarning(activity: Activity?, onLeave: View.OnClickListener) {
        activity ?: return
        show(activity, AlertDialog.Builder(activity)
            .setView(createTextView(activity, "Leave group", "Are you sure you want to leave this group?"))
            .setPositiveButton("Leave") { _, _ -> onLeave.onClick(null) }
            .setNegativeButton(android.R.string.cancel, null))
    }

    fun showMessageDialog(activity: Activity, title: String, message: String, button: DialogButton) {
        show(activity, AlertDialog.Builder(activity)
            .setView(createTextView(activity, title, message))
            .setPositiveButton(button.text) { _, _ -> button.listener.onClick(null) }
            .setNegativeButton(android.R.string.cancel, null))
    }

    private fun friendRequestMessage(error: FriendRequestError): String = when (error) {
        FriendRequestError.IGNORED -> "This user is not accepting your friend requests."
        FriendRequestError.ALREADY_EXISTS -> "A friend request already exists."
        FriendRequestError.DISABLED -> "This user does not accept friend requests."
        FriendRequestError.CANNOT_BE_ANONYMOUS -> "Anonymous users can't send friend requests."
        FriendRequestError.CANNOT_SEND_TO_ITSELF, FriendRequestError.CANNOT_BE_SELF -> "You can't send a friend request to yourself."
        FriendRequestError.MUST_BE_USER -> "Only users can send friend requests."
        FriendRequestError.ERROR_404 -> "This user could not be found."
        FriendRequestError.ERROR_400, FriendRequestError.NONE -> "The friend request could not be sent."
    }

    private fun titled(context: Context, title: String, content: View): View {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, 0)
        val titleView = TextView(context)
        titleView.text = title
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.setPadding(0, 0, 0, padding / 2)
        layout.addView(titleView)
        layout.addView(content)
        return layout
    }

    object MessageDialogsInstance {

        @JvmStatic
        fun createMessageView(context: Context, titleRes: Int, messageRes: Int): View =
            createView(context, titleRes, messageRes)

        @JvmStatic
        fun createTitledView(context: Context, titleRes: Int, content: View): View =
            titled(context, context.getString(titleRes), content)

        /** Says the group can't be shown; [onClose] runs when the user closes the dialog. */
        @JvmStatic
        fun show(activity: Activity?, onClose: () -> Unit) {
            activity ?: return
            show(activity, AlertDialog.Builder(activity)
                .setView(createTextView(activity, "Group", "This group is not available."))
                .setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
                .setOnCancelListener { onClose() })
        }
    }
}
