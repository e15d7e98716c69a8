package uk.co.valroro.domain.settings.name

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.settings.SettingsRepository
import app.ui.validation.ValidationCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.ilovemeuni.R

/**
 * Changing the user name: the field's state as the validator reports it, saving the name, and the backend's
 * own objection (a title and a message, e.g. the name is taken) shown as a dialog.
 */
class ChangeNameDialogVM(
        application: Application,
        private val settingsRepository: SettingsRepository,
        private val accountRepository: AccountRepository
) : AndroidViewModel(application) {

    private val state = MutableLiveData<ChangeNameDialogView>()
    private val messages = PublishSubject.create<Pair<String?, String?>>()
    private val disposables = CompositeDisposable()

    fun viewState(): LiveData<ChangeNameDialogView> = state

    fun dialogMessages(): Observable<Pair<String?, String?>> = messages

    internal fun validationListener(): ValidationCallback = object : ValidationCallback {
        override fun onMissing() {
            state.value = ChangeNameDialogView.Ready(true)
        }

        override fun onUnchanged() {
            state.value = ChangeNameDialogView.Ready(false)
        }

        override fun onTooLong() {
            state.value = ChangeNameDialogView.Ready(false, getApplication<Application>().getString(R.string.error_message_username_too_long))
        }

        override fun onTooShort() {
            state.value = ChangeNameDialogView.Ready(false, getApplication<Application>().getString(R.string.error_message_empty_username))
        }
    }

    fun changeUsername(username: String?) {
        val name = username?.trim() ?: return
        state.value = ChangeNameDialogView.Ready(false)
        disposables.add(settingsRepository.changeName(name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.either({ error ->
                        state.value = ChangeNameDialogView.Error(error.errorMessage)
                    }, { holder ->
                        val objection = holder.pair
                        if (objection != null) {
                            state.value = ChangeNameDialogView.Ready(true)
                            messages.onNext(Pair(objection.first, objection.second))
                        } else {
                            // The account is fetched again for the whole app: the fetch outlives this dialog
                            accountRepository.fetchAccount().subscribe({ }, { })
                            state.value = ChangeNameDialogView.Success(name)
                        }
                    })
                }, { state.value = ChangeNameDialogView.Error(it.message ?: "") }))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
