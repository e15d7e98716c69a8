package uk.co.valroro.domain.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events2.OneShot
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem

/**
 * Completing the account after sign-up: the user name, the custom fields shown at registration and the mailing
 * lists; saving them and then telling the backend the onboarding is complete.
 */
class RegisterAccountVM(private val accountRepository: AccountRepository) : ViewModel() {

    val customUserFieldsLiveData = MutableLiveData<List<CustomUserField>>()
    val mailingListLiveData = MutableLiveData<List<MailingItem>>()
    val registrationResultLiveData = MutableLiveData<List<String>>()
    val accountLiveData = MutableLiveData<Account>()
    val userUpdatedLiveData = MutableLiveData<Account>()
    val completeOnboardingLiveData = MutableLiveData<OneShot<ResponseBody>>()
    val errorLiveData = MutableLiveData<BasicError>()

    private val disposables = CompositeDisposable()

    fun loadCustomUserFields() {
        disposables.add(accountRepository.getCustomUserFields()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { fields -> customUserFieldsLiveData.value = fields } }, ::onThrowable))
    }

    fun loadMailingList() {
        disposables.add(accountRepository.getMailingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { items -> mailingListLiveData.value = items } }, ::onThrowable))
    }

    fun registerMailingLists(ids: List<String>) {
        if (ids.isEmpty()) return
        disposables.add(accountRepository.updateTags(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { result -> registrationResultLiveData.value = result } }, ::onThrowable))
    }

    /** Saves the profile; on success [accountLiveData] gets the account (the screen then saves the custom fields). */
    fun registerUser(birthday: DateTime?, firstName: String?, lastName: String?, explicitMode: String?, displayName: String?,
                     location: String?, saveLocation: Boolean) {
        disposables.add(accountRepository.updateProfile(birthday, firstName, lastName, explicitMode, location, displayName, saveLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { account -> accountLiveData.value = account } }, ::onThrowable))
    }

    /** Saves the custom field values; on success [userUpdatedLiveData] gets the account. */
    fun updateUserValues(values: JsonObject) {
        disposables.add(accountRepository.updateCustomUserValues(values)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { account -> userUpdatedLiveData.value = account } }, ::onThrowable))
    }

    fun completeOnboarding() {
        disposables.add(accountRepository.downloadData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.either(::onError) { body -> completeOnboardingLiveData.value = OneShot(body) } }, ::onThrowable))
    }

    private fun onError(error: BasicError) {
        errorLiveData.value = error
    }

    private fun onThrowable(throwable: Throwable) {
        errorLiveData.value = BasicError(-1, throwable.message ?: "", throwable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
