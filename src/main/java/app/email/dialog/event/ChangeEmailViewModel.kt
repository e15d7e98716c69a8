/*
 * Holds the change-email dialog's state in LiveData and moves it between states by feeding events
 * through update. Input edits become Outcome events from format and change checks. A submit calls
 * the settings repository and maps its result to an ErrorNotice or EmailInput event. The state
 * starts at Ready(false), and once Success is reached update leaves it unchanged. Subscriptions
 * are kept in bag, which detach clears and replaces.
 */
package app.email.dialog.event

import android.app.Application
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import app.account.value.Email
import app.repository.settings.SettingsRepository
import app.email.dialog.event.ChangeEmailDialogEvent.EmailInput
import app.email.dialog.event.ChangeEmailDialogEvent.ErrorNotice
import app.email.dialog.event.ChangeEmailDialogEvent.Outcome
import app.email.dialog.event.ChangeEmailDialogView.Error
import app.email.dialog.event.ChangeEmailDialogView.Ready
import app.email.dialog.event.ChangeEmailDialogView.Success
import app.ui.validation.FormValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.ilovemeuni.R

class ChangeEmailViewModel(
    val context: Application,
    val accountRepository: AccountRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Typed input is compared against this; while it is null, any well-formed address counts as a
     * change.
     */
    var initialEmail: String? = null

    var bag = CompositeDisposable()

    var view = MutableLiveData<ChangeEmailDialogView>()

    init {
        view.value = Ready(false)
    }

    fun emailChange(email: Editable?) {

        val isFormatValid = FormValidator.isValidEmail(email.toString())
        val errorMessage = if (isFormatValid) null else context.getString(R.string.error_message_validate_email)
        // Valid only if the address is well-formed and differs from initialEmail, so retyping the
        // current address gives false with no error message.
        val isConfirmationValid = if (isFormatValid) email.toString() != initialEmail else false

        update(
            Outcome(
                isConfirmationValid,
                errorMessage
            )
        )
    }

    fun requestEmailChange(emailFromInput: String) {
        // Results arrive on the main thread, so update can set view.value directly; the
        // subscription stays in bag until detach.
        bag.add(settingsRepository.changeEmail(Email(emailFromInput))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either(
                    { error ->
                        update(ErrorNotice(error.errorMessage))
                    },
                    { requiresConfirmation ->
                        if (requiresConfirmation.enabled) {
                            update(ErrorNotice(context.getString(R.string.change_email_requires_confirmation)))
                        } else {
                            // The cached account email is overwritten only when no confirmation is
                            // needed, and before the dialog moves to Success.
                            accountRepository.account?.email = emailFromInput
                            update(EmailInput(emailFromInput))
                        }
                    })
            })
    }

    fun detach() {
        // Disposes pending requests so that their callbacks no longer reach update.
        bag.clear()
        bag = CompositeDisposable()
    }


    fun resetBag() {
        bag = CompositeDisposable()
    }

    fun update(event: ChangeEmailDialogEvent) {
        // Non-null because init sets Ready(false) and every branch below assigns a state.
        val state = view.value!!

        val target = when (state) {
            is Error -> reduceError(
                state,
                event
            )
            is Ready -> reduceReady(
                state,
                event
            )
            is Success -> state
        }

        view.value = target
    }

    // ---- state transitions

    private fun reduceError(state: Error, event: ChangeEmailDialogEvent): ChangeEmailDialogView = when (event) {
        is Outcome -> Ready(event.success, event.message)
        is EmailInput -> Success(event.email)
        is ErrorNotice -> Error(event.error)
    }

    /**
     * Same mapping as reduceError: Outcome gives Ready, EmailInput gives Success and ErrorNotice
     * gives Error, so an Error state can return to Ready on the next edit.
     */
    private fun reduceReady(state: Ready, event: ChangeEmailDialogEvent): ChangeEmailDialogView = when (event) {
        is Outcome -> Ready(event.success, event.message)
        is EmailInput -> Success(event.email)
        is ErrorNotice -> Error(event.error)
    }


}
