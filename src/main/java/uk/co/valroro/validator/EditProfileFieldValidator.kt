package uk.co.valroro.validator

import android.util.Patterns
import android.view.ViewGroup
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.domain.account.CustomUserFieldView

/**
 * Checks the custom profile fields of a form: a mandatory field needs a value, a url field a well-formed url.
 */
class EditProfileFieldValidator {

    /** Checks one field; with [showError] the field shows what is wrong (or clears its error). */
    fun validateField(view: CustomUserFieldView, showError: Boolean = true): Boolean {
        val value = view.currentValue().trim()
        val error = when {
            value.isEmpty() && view.field.mandatory -> view.context.getString(uk.co.valroro.ilovemeuni.R.string.error_message_field_required)
            value.isNotEmpty() && view.field.valueType == ValueType.URL && !Patterns.WEB_URL.matcher(value).matches() ->
                view.context.getString(uk.co.valroro.ilovemeuni.R.string.error_message_field_url)
            else -> null
        }
        if (showError) view.showError(error)
        return error == null
    }

    fun validateAllFields(container: ViewGroup): Boolean = validateAllFieldsWithFlag(container, true)

    fun validateAllFieldsWithFlag(container: ViewGroup, showErrors: Boolean): Boolean {
        var valid = true
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if (view is CustomUserFieldView && !validateField(view, showErrors)) {
                valid = false
            }
        }
        return valid
    }
}
