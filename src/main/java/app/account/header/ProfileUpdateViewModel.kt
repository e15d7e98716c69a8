/*
 * Runs profile and account calls on the repository and publishes their results as LiveData for the
 * screen. Each method subscribes to one repository call and writes its outcome with postValue.
 * Failures are handled in different ways: updateUserValues sends them to errorLiveData, updateUser
 * posts false, and the mailing-list, custom-field and tag calls drop them. The subscriptions are
 * not kept or disposed by this class.
 */
package app.account.header

import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import app.events2.OneShot

class ProfileUpdateViewModel(val accountRepository: AccountRepository) : ViewModel() {
    /**
     * These empty handlers discard errors, so a failed load leaves the matching LiveData
     * unchanged.
     */
    private object MailingErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(it: BasicError) {

        }
    }
    private object CustomFieldsErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(it: BasicError) {

        }
    }
    /**
     * Discards the result of updateTags whether it succeeds or fails.
     */
    private object IgnoreResultConsumer : Consumer<Either<BasicError, List<String>>> {
        override fun accept(result: Either<BasicError, List<String>>?) {

        }
    }

    val userUpdatedLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<BasicError>()
    val customUserFieldsLiveData = MutableLiveData<List<CustomUserField>>()
    val mailingListLiveData = MutableLiveData<List<MailingItem>>()
    /**
     * Wrapped in OneShot so the completion can be handled once, not again on each re-observation.
     */
    val completeOnboardingLiveData = MutableLiveData<OneShot<Boolean>>()
    val accountLiveData = MutableLiveData<Account>()
    val registrationResultLiveData = MutableLiveData<Boolean>()

    /**
     * On success only true is posted, not the updated values.
     */
    fun updateUserValues(params: JsonObject) {
        accountRepository.updateCustomUserValues(params).subscribe { result ->
            result.either(onFailure = {
                errorLiveData.postValue(it)
            }, onSuccess = {
                userUpdatedLiveData.postValue(true)
            })
        }
    }

    fun completeOnboarding() {
        // Posts a completion for every value downloadData emits, whatever that value is.
        accountRepository.downloadData().subscribe {completeOnboardingLiveData.postValue(OneShot(true))}
    }

    fun loadMailingList() {
        accountRepository.getMailingList().subscribe { result ->
            result.either(onFailure = MailingErrorIgnorer,
                    onSuccess = { mailingListLiveData.postValue(it) })
        }
    }

    fun loadCustomUserFields() {
        accountRepository.getCustomUserFields().subscribe { result ->
            result.either(onFailure = CustomFieldsErrorIgnorer,
                    onSuccess = { customUserFieldsLiveData.postValue(it) })
        }
    }

    /**
     * Fire-and-forget: callers get no success or failure signal.
     */
    fun registerMailingLists(ids: List<String>) {
        accountRepository.updateTags(ids = ids).subscribe(IgnoreResultConsumer)
    }

    fun updateUser(
            bornAt: DateTime?,
            sex: String?,
            location: String?,
            facebookToken: String?,
            displayName: String?,
            email: String?,
            onboardingCompleted: Boolean) {

        // Failure posts false to registrationResultLiveData, while success posts the account to
        // accountLiveData, never true. Observers therefore need both streams to see every outcome.
        accountRepository.updateProfile(
                bornAt, sex, location, facebookToken, displayName, email, onboardingCompleted)
                .subscribe { result ->
                    result.either(onFailure = { registrationResultLiveData.postValue(false) }, onSuccess = { accountLiveData.postValue(it) })
                }
    }
}
