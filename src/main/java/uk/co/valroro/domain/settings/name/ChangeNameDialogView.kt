package uk.co.valroro.domain.settings.name

/** What the change-name dialog shows. */
sealed class ChangeNameDialogView {
    /** Editing: whether the name may be saved, with an error or a helper line under the field. */
    data class Ready(val valid: Boolean, val errorMessage: String? = null, val helperMessage: String? = null) : ChangeNameDialogView()

    /** The name was changed to [name]. */
    data class Success(val name: String) : ChangeNameDialogView()

    /** Saving failed. */
    data class Error(val message: String) : ChangeNameDialogView()
}
