/*
 * States of the change-email dialog: ready with validity and an optional message, succeeded with
 * an email, or failed.
 */
package app.email.dialog.event

sealed class ChangeEmailDialogView {

    class Ready(val successful: Boolean, val message: String? = null) : ChangeEmailDialogView()
    class Success(val email: String) : ChangeEmailDialogView()
    class Error(val message: String) : ChangeEmailDialogView()

}
