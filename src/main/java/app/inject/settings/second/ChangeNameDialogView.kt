/*
 * States the change-name dialog can show: input with its validity, a name being sent, a failure
 * message, or confirmed success.
 */
package app.inject.settings.second

sealed class ChangeNameDialogView {

    class Ready(val valid: Boolean, val firstName: String? = null, val lastName: String? = null) : ChangeNameDialogView()

    class Progress(val name: String) : ChangeNameDialogView()

    class Error(val message: String) : ChangeNameDialogView()

    class Success(val name: String) : ChangeNameDialogView()
}
