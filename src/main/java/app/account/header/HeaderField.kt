package app.account.header

import android.content.Context
import android.widget.LinearLayout
import app.resources.ViewIds
import com.google.android.material.textfield.TextInputLayout
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.ValueType
import uk.co.valroro.theme.widget.text.DTextInputEditText

/**
 * A custom profile field in a form: its text input, the field's rules ([customField]) and the helper and error
 * lines under the input.
 */
class HeaderField(context: Context, val customField: Field) : LinearLayout(context) {

    val textInputLayout = TextInputLayout(context)

    var helperText: String?
        get() = textInputLayout.helperText?.toString()
        set(value) {
            textInputLayout.helperText = value
        }

    var errorText: String?
        get() = textInputLayout.error?.toString()
        set(value) {
            textInputLayout.error = value
        }

    init {
        orientation = VERTICAL
        textInputLayout.addView(DTextInputEditText(context).apply { id = ViewIds.text_input_edittext })
        addView(textInputLayout)
    }

    /** The rules of a custom field, as the validator reads them. */
    class Field(private val field: CustomUserField) {
        fun isRequired(): Boolean = field.mandatory

        fun getValueType(): ValueType = field.valueType
    }
}
