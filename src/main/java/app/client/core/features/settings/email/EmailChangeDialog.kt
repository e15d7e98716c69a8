package app.client.core.features.settings.email

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.util.Patterns
import app.account.value.Email
import app.repository.settings.SettingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.fragment.DiscipleDialogFragment
import uk.co.valroro.ilovemeuni.R

/**
 * Changing the account's e-mail address: validates the typed address, sends it through [settingsRepository]
 * and gives the new address back to [resultListener] once the server took it.
 */
class EmailChangeDialog : DiscipleDialogFragment<String?>() {
    @Inject
    lateinit var settingsRepository: SettingsRepository

    private val bag = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.dialog_change_name

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val input = root.findViewById<EditText>(R.id.text_input_edittext)!!
        val update = root.findViewById<View>(R.id.dialog_change_name_update_button)!!
        root.findViewById<TextView>(R.id.counter)?.visibility = View.GONE
        input.setText(arguments?.getString(ARG_EMAIL))
        root.findViewById<View>(R.id.dialog_change_name_cancel_button)?.setOnClickListener { dismiss() }
        update.setOnClickListener {
            val email = input.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                input.error = getString(R.string.magic_link_email_error)
                return@setOnClickListener
            }
            update.isEnabled = false
            bag.add(settingsRepository.changeEmail(Email(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    update.isEnabled = true
                    result.either({ input.error = getString(R.string.magic_link_email_error) }, {
                        resultListener.onResult(email)
                        dismiss()
                    })
                })
        }
        return dialog
    }

    override fun onDestroy() {
        bag.clear()
        super.onDestroy()
    }

    companion object {
        private const val ARG_EMAIL = "email"

        fun newInstance(currentEmail: String?): EmailChangeDialog =
            EmailChangeDialog().apply { arguments = Bundle().apply { putString(ARG_EMAIL, currentEmail) } }
    }
}
