/*
 * Shows a dialog that lets the user edit a username, checking it as they type and passing the
 * accepted name back to the caller. The starting name travels in the fragment arguments and is
 * read in onCreateDialog. It then seeds the subtitle, the validator and the edit text. Validation
 * results and save outcomes flow from ChangeNameDialogVM into updateUi through a LiveData view
 * state, while one-off title and subtitle messages arrive on an Rx stream and are shown as message
 * dialogs. onCreateDialog must run initViews and then setupEditText, because the validator that
 * sets the button state only exists once setupEditText has run.
 */
package uk.co.valroro.domain.settings.name

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.jetbrains.anko.onClick

import rx.subscriptions.CompositeSubscription

import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialogs.MessageDialogs
import uk.co.valroro.disciple.core.extensions.whenNotNull
import uk.co.valroro.disciple.core.extensions.whenNull
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import app.repository.settings.SettingsRepository
import app.ui.util.ViewModelFactory
import uk.co.valroro.fragment.DiscipleDialogFragment
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import uk.co.valroro.theme.widget.layout.DRelativeLayout
import uk.co.valroro.theme.widget.text.DTextInputEditText
import uk.co.valroro.theme.widget.text.DTextInputLayout
import uk.co.valroro.theme.widget.text.DTextView
import uk.co.valroro.validator.UsernameValidator

class ChangeNameDialogFragment2() : DiscipleDialogFragment<String?>() {
    /**
     * Each view below is looked up on root only on first use, so none can be read before the
     * dialog's layout exists; in this class the first access is inside initViews, after
     * super.onCreateDialog has returned.
     */
    private val subtitle: DTextView by lazy {
        root.findViewById<DTextView>(R.id.subtitle)!!
    }

    private val usernameTextInputEdit by lazy {
        root.findViewById<DTextInputEditText>(R.id.text_input_edittext)!!
    }

    private val usernameTextInputLayout by lazy {
        root.findViewById<DTextInputLayout>(R.id.text_input_layout) as DTextInputLayout
    }

    private val dialogCancelButton by lazy {
        root.findViewById<DRelativeLayout>(R.id.dialog_change_name_cancel_button)!!
    }

    private val dialogUpdateButton by lazy {
        root.findViewById<DRelativeLayout>(R.id.dialog_change_name_update_button)!!
    }

    private val counterTextView by lazy {
        root.findViewById<DTextView>(R.id.counter)!!
    }

    @Inject
    lateinit var settingsRepository: SettingsRepository
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * The factory closes over the injected repositories, so they must already be set when the view
     * model is first read, which the init block ensures. Scoping to this fragment gives one
     * instance per fragment.
     */
    private val viewModel: ChangeNameDialogVM by lazy {
        val factory = ViewModelFactory {
            ChangeNameDialogVM(activity!!.application, settingsRepository, accountRepository)
        }
        ViewModelProviders.of(this, factory).get(ChangeNameDialogVM::class.java)
    }

    /**
     * Built in setupEditText and read with !! by the click handler, the text watcher and
     * onCreateDialog, all of which run after it is assigned.
     */
    private var usernameValidator: UsernameValidator? = null
    private var initialName: String? = null
    private val compositeSubscription = CompositeSubscription()
    private var dialogMessagesDisposable: Disposable? = null

    /**
     * Injection runs in the constructor, so the lateinit repositories are ready before any
     * lifecycle callback touches viewModel.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun enableDisableSave(enable: Boolean) {
        dialogUpdateButton.isEnabled = enable
    }

    fun initViews() {
        usernameTextInputEdit.setSupportBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.fixed_color_grey_7B)))
        updateCounter()

        viewModel.viewState()
                .observe(this, Observer { updateUi(it) })

        // observeOn moves the subscriber to the main thread, which MessageDialogs needs because it
        // shows UI; the subscription is kept so onDestroy can dispose it.
        dialogMessagesDisposable = viewModel.dialogMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Each emission is split into a title and a subtitle.
                    val (title: String?, subtitle: String?) = it
                    MessageDialogs.showMessage(activity!!, title, subtitle)
                }

    }

    fun setupEditText() {
        subtitle.text = Html.fromHtml(getString(R.string.dialog_change_username_subtitle, initialName))
        // The same 26 that updateCounter shows as the limit is passed here, and the view model's
        // listener receives the validator's outcomes.
        usernameValidator = UsernameValidator(initialName, 26, viewModel.validationListener())

        // The update button is looked up again on the root view, which may be missing
        root?.findViewById<DRelativeLayout>(R.id.dialog_change_name_update_button)?.onClick {
            val username = usernameTextInputEdit.text?.toString()
            if (usernameValidator!!.validate(username)) {
                viewModel.changeUsername(username)
            } else {
                DebugLog.log("Username is not valid")
            }
        }

        dialogCancelButton.onClick {
            dismiss()
        }

        // The listener is added before the setText call below, so filling in the initial name
        // already runs updateCounter and the save-button check.
        usernameTextInputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCounter()
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // The check reads the edit text's current content rather than the sequence
                // argument, and an invalid name disables update even mid-typing.
                val valid = usernameValidator!!.validate(usernameTextInputEdit.text?.toString())
                enableDisableSave(valid)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        usernameTextInputEdit.setText(initialName)
        // Places the cursor at the end of the prefilled name; a null name gives position 0.
        usernameTextInputEdit.setSelection(initialName?.length ?: 0)
    }

    /**
     * Disposing here rather than in onPause keeps message dialogs arriving while the fragment is
     * paused.
     */
    override fun onDestroy() {
        dialogMessagesDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        subscribe()
    }

    fun subscribe() {
    }

    fun unsubscribe() {
        compositeSubscription.unsubscribe()
    }

    /**
     * For example, 30 characters give "30/26" in red, while 26 give "26/26" in grey; only lengths
     * above 26 turn red.
     */
    fun updateCounter() {
        val textLength = usernameTextInputEdit.text?.length ?: 0
        counterTextView.text = "$textLength/26"
        if (textLength > 26) {
            counterTextView.setTextColor(resources.getColor(R.color.fixed_color_red_disciple))
        } else {
            counterTextView.setTextColor(resources.getColor(R.color.fixed_color_grey_99))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initViews()

        // Read after initViews but before setupEditText, which needs it for the subtitle, the
        // validator and the prefilled text.
        initialName = arguments?.getString(usernameKey)

        setupEditText()

        // setupEditText has already assigned usernameValidator, so this sets the button from the
        // prefilled text even if no text change fired.
        enableDisableSave(usernameValidator!!.validate(usernameTextInputEdit.text.toString()))

        return dialog
    }

    private fun updateUi(view: ChangeNameDialogView) {
        // For Ready, an error message wins over a helper message: with both set, only the error is
        // shown. Helper text appears only when the error is null. With neither set, helper text is
        // switched off and the error state is left as it was.
        when (view) {
            is ChangeNameDialogView.Ready -> {
                dialogUpdateButton.isEnabled = view.valid
                val errorMessage = view.errorMessage
                errorMessage.whenNotNull { error ->
                    usernameTextInputLayout.isHelperTextEnabled = false
                    usernameTextInputLayout.isErrorEnabled = true
                    usernameTextInputLayout.error = error
                }
                errorMessage.whenNull {
                    val helperMessage = view.helperMessage
                    helperMessage.whenNotNull { helper ->
                        usernameTextInputLayout.isErrorEnabled = false
                        usernameTextInputLayout.isHelperTextEnabled = true
                        usernameTextInputLayout.helperText = helper
                    }
                    helperMessage.whenNull {
                        usernameTextInputLayout.isHelperTextEnabled = false
                    }
                }

            }

            is ChangeNameDialogView.Success -> {
                // The new name reaches the caller before the dialog closes.
                resultListener.onResult(view.name)
                dismiss()
            }

            is ChangeNameDialogView.Error -> {
                Toast.makeText(activity, view.message, Toast.LENGTH_LONG).show()
                // Re-enabling the button lets the user retry after a failed change.
                dialogUpdateButton.isEnabled = true
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_change_name

    companion object {
        /**
         * newInstance writes the name under this key and onCreateDialog reads it back with the
         * same key.
         */
        var usernameKey = "username"

        fun newInstance(username: String?): ChangeNameDialogFragment2 {
            val changeNameDialog = ChangeNameDialogFragment2()
            val bundle = Bundle()
            bundle.putString(usernameKey, username)
            changeNameDialog.arguments = bundle
            return changeNameDialog
        }
    }
}
