/*
 * Hosts an edit form for a user's custom profile fields: the field list and their stored values
 * come in through intent extras, and each field becomes a CustomUserFieldView in the container.
 * Each view's text watcher revalidates as the user types, and the save button is enabled only when
 * every field is valid and at least one has changed. Saving gathers every field view's value into
 * one JSON object and sends it through accountRepository(), with the result handled on the main
 * thread. A failed save shows a generic toast, and a successful one closes the screen. Pressing
 * back with unsaved changes asks for confirmation first.
 */
package uk.co.valroro.domain.account

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.onClick
import app.picker.ActionBarSettings
import app.functions.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.ilovemeuni.R
import app.navigation.DialogButton
import app.navigation.DialogFactory
import app.navigation.ToastFactory

import uk.co.valroro.util.hideKeyboard
import uk.co.valroro.validator.EditProfileFieldValidator

class EditAccountActivity : BaseActionBarActivity() {

	/**
	 * Called with the flag set to false by validate and by the save click, and through
	 * validateAllFields on every text change.
	 */
	var editProfileFieldValidator: EditProfileFieldValidator = EditProfileFieldValidator()

	lateinit var progressBar: CircleProgressBar
	lateinit var fieldsContainer: LinearLayout
	lateinit var saveButton: TextView

	/**
	 * Both lists stay empty when the extras are missing, which produces a form with no fields.
	 */
	var customValues: ArrayList<CustomValue> = arrayListOf()
	var customFields: ArrayList<CustomUserField> = arrayListOf()

	override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
		// doing nothing
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_main)

		val container = findViewById<ViewGroup>(R.id.container)
		LayoutInflater.from(this).inflate(R.layout.activity_profile_edit, container, true)
		DiscipleApplication.getAppComponent().inject(this)

		saveButton = findViewById(R.id.profile_save_button)!!

		// Must run before the loop that builds the field views, because that loop reads
		// customFields.
		readArguments()

		fieldsContainer = findViewById(R.id.profile_edit_container)!!
		progressBar = findViewById(R.id.progress_bar)!!

		fieldsContainer.onClick { view ->
			if (view != null) {
				hideKeyboard(view)
			}
		}

		saveButton.onClick { view ->
			if (view != null) {
				hideKeyboard(view)
			}

			// Validation runs again at save time, so a save that fails it goes straight to the
			// toast without sending any request.
			val validateQuiet = editProfileFieldValidator.validateAllFieldsWithFlag(fieldsContainer, false)
			if (validateQuiet) {
				performSave()
			} else {
				onSaveFailed()
			}
		}

		// One view is added per field, in the order the fields arrived in the extras.
		fieldsContainer.removeAllViews()
		for (customUserField in customFields) {
			val view = getViewForField(customUserField)
			fieldsContainer.addView(view)
		}

		setActionBarSettings(ActionBarSettings.createCloseTitled(getString(R.string.profile_edit)))

		// Sets the save button's first state before any typing. Because nothing has changed yet,
		// it stays disabled unless a view reports a change.
		validate()
	}

	fun setLoading(loading: Boolean) {
		progressBar.visibility = if (loading) View.VISIBLE else View.GONE
	}

	override fun onBackPressed() {
		// With no changes the screen closes at once; otherwise it closes only if the dialog's Ok
		// button is pressed.
		if (hasChanged()) {
			DialogFactory.showMessageDialog(this, "Discard changes?", "Changes haven't been saved. Do you wish to continue?", DialogButton("Ok", View.OnClickListener { super.onBackPressed() }))
		} else {
			super.onBackPressed()
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		for (i in 0..fieldsContainer.childCount) {
			val view = fieldsContainer.getChildAt(i)
			// Non-field children are skipped.
			if (view is CustomUserFieldView) {
				view.refreshLayout()
			}
		}
	}

	fun readArguments() {
		val extras = intent.extras

		if (extras != null) {
			// Keys must match those written by createArguments.
			val _customValues: java.util.ArrayList<CustomValue>? = extras.getParcelableArrayList<CustomValue>("values")
			val _customFields: java.util.ArrayList<CustomUserField>? = extras.getParcelableArrayList<CustomUserField>("fields")

			if (_customValues != null) {
				customValues = _customValues
			}
			if (_customFields != null) {
				customFields = _customFields
			}
		}
	}

	/**
	 * Same enable rule as checkIfFieldsAreValid, but it uses the flagged validator call.
	 */
	open fun validate() {
		val validateQuiet = editProfileFieldValidator.validateAllFieldsWithFlag(fieldsContainer, false)
		val saveEnabled = hasChanged()

		saveButton.isEnabled = (validateQuiet && saveEnabled)
	}

	fun checkIfFieldsAreValid() {
		val validateQuiet = editProfileFieldValidator.validateAllFields(fieldsContainer)
		val saveEnabled = hasChanged()

		saveButton.isEnabled = (validateQuiet && saveEnabled)
	}

	/**
	 * Returns true if any field view reports a change. Other child views are ignored, and an empty
	 * container gives false.
	 */
	fun hasChanged(): Boolean {
		var result = false

		for (i in 0 until fieldsContainer.childCount) {
			val view = fieldsContainer.getChildAt(i)

			if (view is CustomUserFieldView && view.hasChanged()) {
				result = true
			}
		}

		return result
	}

	open fun onSaveFailed() {
		setLoading(false)
		ToastFactory().makeToast(this, getString(R.string.error_generic), false, false).show()
	}

	open fun onSaved() {
		setLoading(false)
		finish()
	}

	fun performSave() {
		val fieldsToSend = JsonObject()
		// Each field view writes its own entries into fieldsToSend, and the result is wrapped as
		// {"values": {...}}.
		for (i in 0 until fieldsContainer.childCount) {
			val view = fieldsContainer.getChildAt(i)

			if (view is CustomUserFieldView) {
				view.putValueInto(fieldsToSend)
			}
		}

		val infoToSend = JsonObject().apply { add("values", fieldsToSend) }

		// Both outcomes below call setLoading(false), so the spinner is cleared whether the
		// request succeeds or fails.
		setLoading(true)

		accountRepository()
			.updateCustomUserValues(infoToSend)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { userEither ->
				userEither.either(
					{ onSaveFailed() },
					{ onSaved() }
				)
			}
	}

	/**
	 * With stored values whose fieldIds are 5, 7, 5, a field with id 5 gets the third value. With
	 * no match, or only null entries, the view is built with a null value.
	 */
	fun getViewForField(field: CustomUserField): View {
		var outputValue: CustomValue? = null;

		// the last stored value belonging to this field wins
		val cvIter = customValues.listIterator(customValues.size)

		while (cvIter.hasPrevious()) {
			val cv = cvIter.previous()
			if (cv != null && cv.fieldId == field.id) {
				outputValue = cv
				break
			}
		}

		val result = CustomUserFieldView(this, field, outputValue, false)

		result.bind()

		result.textWatcher = object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// Checks the edited field on its own, then recomputes the save button's state
				// across all fields.
				editProfileFieldValidator.validateField(result)
				checkIfFieldsAreValid()
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		}

		return result;
	}

	companion object {
		/**
		 * Builds the extras that readArguments expects, using the same "values" and "fields" keys.
		 */
		fun createArguments(customValues: ArrayList<CustomValue>, customFields: ArrayList<CustomUserField>): Bundle {
			val bundle = Bundle()

			bundle.putParcelableArrayList("values", customValues)
			bundle.putParcelableArrayList("fields", customFields)

			return bundle
		}
	}
}
