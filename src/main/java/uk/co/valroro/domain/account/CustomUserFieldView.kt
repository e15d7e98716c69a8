package uk.co.valroro.domain.account

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ValueType

/**
 * One custom profile field in a form: its title and an input holding the user's value ([value] is the stored one,
 * null when there is none yet). [writeValueTo] puts the typed value into the request under the field's id.
 */
class CustomUserFieldView(
        context: Context,
        val field: CustomUserField,
        private val value: CustomValue?,
        private val isRegistration: Boolean
) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val input = EditText(context)
    private var watcher: TextWatcher? = null

    var textWatcher: TextWatcher?
        get() = watcher
        set(tw) {
            watcher?.let { input.removeTextChangedListener(it) }
            watcher = tw
            tw?.let { input.addTextChangedListener(it) }
        }

    init {
        orientation = VERTICAL
    }

    fun initView() {
        removeAllViews()
        titleView.text = if (field.mandatory) "${field.title} *" else field.title
        input.setText(initialValue())
        input.hint = if (field.valueType == ValueType.SINGLE || field.valueType == ValueType.MULTIPLE)
            field.choices.joinToString(", ") { it.label } else field.title
        input.inputType = when (field.valueType) {
            ValueType.URL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            ValueType.DATE -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            else -> InputType.TYPE_CLASS_TEXT
        }
        addView(titleView)
        addView(input)
    }

    fun bind() = initView()

    @JvmName("setTextWatcherListener")
    fun setTextWatcher(textWatcher: TextWatcher) {
        this.textWatcher = textWatcher
    }

    fun setFocusChangedListener(listener: View.OnFocusChangeListener) {
        input.onFocusChangeListener = listener
    }

    fun currentValue(): String = input.text?.toString() ?: ""

    private fun initialValue(): String = value?.value ?: ""

    fun hasChanged(): Boolean = currentValue() != initialValue()

    fun showError(error: String?) {
        input.error = error
    }

    fun writeValueTo(values: JsonObject) {
        values.addProperty(field.id, currentValue())
    }

    fun putValueInto(values: JsonObject) = writeValueTo(values)

    fun refreshLayout() {
        requestLayout()
    }
}
