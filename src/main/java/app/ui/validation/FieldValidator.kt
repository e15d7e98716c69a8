package app.ui.validation

import android.util.Patterns
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import app.account.header.HeaderField
import app.resources.ViewIds
import app.theme2.ViewStyleAttributes
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DTextInputEditText

class FieldValidator {

    private val mandatoryError: String = "Mandatory field"
    private val tooLongError: String = "This field is too long"
    private val invalidUrlError: String = "Not a valid URL"

    /**
     * Validates the length of a field, ensuring it does not exceed its counter max length.
     *
     * @param field The TextInputLayout field to validate.
     * @return True if the field's length is valid, false otherwise.
     */
    fun hasValidLength(field: TextInputLayout): Boolean {
        val textInput = field.findViewById<DTextInputEditText>(ViewIds.text_input_edittext)!!
        return textInput.text!!.length <= field.counterMaxLength
    }

    /**
     * Checks that a required field is filled in.
     * A required field is considered invalid when it is empty.
     *
     * @param headerField The field to validate.
     * @return True if the field is not missing a required value, false otherwise.
     */
    fun isNotMissingRequired(headerField: HeaderField): Boolean {
        val finputLayout = headerField.textInputLayout
        val finputText = finputLayout.findViewById<DTextInputEditText>(ViewIds.text_input_edittext)
        val missingRequired = finputText.text.isNullOrEmpty() && headerField.customField.isRequired()
        return missingRequired.not()
    }

    /**
     * Checks whether a URL field contains a valid URL.
     * Only applies when the field's value type is URL.
     *
     * @param headerField The field to validate.
     * @return True if the field is empty, is not a URL field or contains a valid URL, false otherwise.
     */
    fun isValidUrlField(headerField: HeaderField): Boolean {
        val finputLayout = headerField.textInputLayout
        val finputText = finputLayout.findViewById<DTextInputEditText>(ViewIds.text_input_edittext)
        val isEmpty = finputText.text.isNullOrEmpty()
        val isUrlField = headerField.customField.getValueType() == ValueType.URL

        return if (isEmpty.not() && isUrlField) {
            Patterns.WEB_URL.matcher(finputText.text.toString()).matches()
        } else {
            true
        }
    }

    /**
     * Validates a header field and returns whether it is valid.
     * A field is valid when it is not missing a required value and,
     * unless it is a date or multiple-value field, has a valid length.
     *
     * @param headerField The field to validate.
     * @return True if the field is valid, false otherwise.
     */
    fun isFieldValid(headerField: HeaderField): Boolean {
        val finputLayout = headerField.textInputLayout
        val mandatoryFieldHasText = isNotMissingRequired(headerField)
        val isDateFieldCustom = headerField.customField.getValueType() == ValueType.DATE
        val isEmailFieldCustom = headerField.customField.getValueType() == ValueType.MULTIPLE
        val isValid =
            (isDateFieldCustom || (isEmailFieldCustom || hasValidLength(finputLayout)))
        return mandatoryFieldHasText && isValid
    }

    /**
     * Validates a field, updates its error/helper text accordingly,
     * and returns whether it is valid.
     *
     * @param headerField The field to validate.
     * @param isTextFieldReadOnly If true, the theme text color is resolved from the field's own context
     * instead of its input layout's context.
     * @return True if the field is valid, false otherwise.
     */
    fun validateField(headerField: HeaderField, isTextFieldReadOnly: Boolean = false): Boolean {
        val finputLayout = headerField.textInputLayout
        val mandatoryFieldHasText = isNotMissingRequired(headerField)
        val isValidUrlField = isValidUrlField(headerField)
        val isDateFieldCustom = headerField.customField.getValueType() == ValueType.DATE
        val isEmailFieldCustom = headerField.customField.getValueType() == ValueType.MULTIPLE
        val isValid =
            (isDateFieldCustom || (isEmailFieldCustom || hasValidLength(finputLayout)))
        val fieldIsValid = mandatoryFieldHasText && isValid && isValidUrlField

        val textColor = if (isTextFieldReadOnly) {
            ViewStyleAttributes.themeOf(headerField.context).getColor("post_text")
        } else {
            ViewStyleAttributes.themeOf(headerField.textInputLayout.context)
                .getColor("post_text")
        }
        val errorColor = headerField.textInputLayout.context.resources.getColor(R.color.disciple_red)
        when {
            !mandatoryFieldHasText -> {
                finputLayout.editText?.setTextColor(errorColor)
                headerField.helperText = " "
                headerField.errorText = mandatoryError
            }
            !isValid -> {
                finputLayout.editText?.setTextColor(errorColor)
                headerField.helperText = " "
                headerField.errorText = tooLongError
            }
            !isValidUrlField -> {
                finputLayout.editText?.setTextColor(errorColor)
                headerField.helperText = " "
                headerField.errorText = invalidUrlError
            }
            else -> {
                headerField.helperText = headerField.helperText
                finputLayout.editText?.setTextColor(textColor)
            }
        }

        return fieldIsValid
    }

    fun validateAllFields(editProfileForm: ViewGroup?): Boolean {
        var isValid = true
        // Loop through the fields and check for errors
        if (editProfileForm != null) {
            for (i in 0..editProfileForm.childCount - 1) {
                val child = editProfileForm.getChildAt(i)
                if (child is HeaderField) {
                    isValid = isFieldValid(child) && isValid
                }
                if (i == editProfileForm.childCount - 1) {
                    return isValid
                }
            }
        }
        return isValid
    }

    fun validateAllFieldsWithFlag(editProfileForm: ViewGroup?, isTextFieldReadOnly: Boolean): Boolean {
        var isValid = true
        // Loop through the fields and check for errors
        if (editProfileForm != null) {
            for (i in 0..editProfileForm.childCount - 1) {
                val child = editProfileForm.getChildAt(i)
                if (child is HeaderField) {
                    isValid = validateField(child, isTextFieldReadOnly) && isValid
                }
                if (i == editProfileForm.childCount - 1) {
                    return isValid
                }
            }
        }
        return isValid
    }

}
