/*
 * Events that drive the change-name dialog: typed name parts, a send, and success or error
 * outcomes.
 */
package app.inject.settings.second

sealed class ChangeNameDialogViewEvent {

    class UserInput(val firstName: String? = null, val lastName: String? = null) : ChangeNameDialogViewEvent()

    class Sending : ChangeNameDialogViewEvent() {
        /**
         * Mutable, and null until a caller sets it.
         */
        var name: String? = null
    }

    class NotifySuccess(val name: String) : ChangeNameDialogViewEvent()

    class NotifyError(val message: String? = null) : ChangeNameDialogViewEvent()
}
