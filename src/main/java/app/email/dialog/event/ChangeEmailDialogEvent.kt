/*
 * Closed set of three dialog events, so a `when` over them can cover every case without an else
 * branch.
 */
package app.email.dialog.event

sealed class ChangeEmailDialogEvent {
    /**
     * The message is nullable, so an outcome can carry only a success flag.
     */
    class Outcome(
        val success: Boolean,
        val message: String?
    ): ChangeEmailDialogEvent()

    class EmailInput(val email: String) : ChangeEmailDialogEvent()

    class ErrorNotice(val error: String) : ChangeEmailDialogEvent()
}
