package app.email.dialog.event

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.repository.settings.SettingsRepository
import app.ui.fragment.BaseDialogFragment
import app.ui.util.ViewModelFactory
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

/**
 * Changing the account's e-mail address with [ChangeEmailViewModel]: the typed address is checked as it changes,
 * sent on update, and handed to the listener ([notifyResult]) once the server took it.
 */
class ChangeEmailDialog : BaseDialogFragment<String>() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var settingsRepository: SettingsRepository

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    private val viewModel: ChangeEmailViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ChangeEmailViewModel(requireActivity().application, accountRepository, settingsRepository)
        }).get(ChangeEmailViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.dialog_change_name

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val input = dialogView.findViewById<EditText>(R.id.text_input_edittext)!!
        val update = dialogView.findViewById<View>(R.id.dialog_change_name_update_button)!!
        dialogView.findViewById<View>(R.id.counter)?.visibility = View.GONE
        dialogView.findViewById<View>(R.id.dialog_change_name_cancel_button)?.setOnClickListener { dismiss() }

        viewModel.initialEmail = arguments?.getString(ARG_EMAIL)
        input.setText(viewModel.initialEmail)
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = viewModel.emailChange(s)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        update.isEnabled = false
        update.setOnClickListener { viewModel.requestEmailChange(input.text.toString().trim()) }

        viewModel.view.observe(this, Observer { state ->
            when (state) {
                is ChangeEmailDialogView.Ready -> {
                    update.isEnabled = state.successful
                    input.error = state.message
                }
                is ChangeEmailDialogView.Success -> {
                    notifyResult(state.email)
                    dismiss()
                }
                is ChangeEmailDialogView.Error -> input.error = state.message
            }
        })
        return dialog
    }

    override fun onDestroy() {
        viewModel.detach()
        super.onDestroy()
    }

    companion object {
        const val ARG_EMAIL = "email"

        fun newInstance(email: String?): ChangeEmailDialog = ChangeEmailDialog().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }
}
