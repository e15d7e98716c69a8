package app.inject.register

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.either.Either
import app.picker.ActivityRequestCode
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.ilovemeuni.R

/**
 * Signing up or in on the register screen: with e-mail and password, or with a Facebook or Google
 * token (a social sign-in that finds no account registers one). The screen observes the results.
 */
class RegisterViewModel(
    private val accountRepository: AccountRepository,
    private val callbackManager: CallbackManager?,
    private val appRepository: AppRepository
) : ViewModel() {

    val registrationSuccess = MutableLiveData<Account>()
    val registerError = MutableLiveData<RegisterError>()
    val registerErrorMessage = MutableLiveData<Int>()
    val loginError = MutableLiveData<BasicError>()
    val loginSuccess = MutableLiveData<Account>()
    val finished = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<Int>()

    var googleToken: String? = null
        private set
    var facebookToken: String? = null
        private set

    private val bag = CompositeDisposable()

    init {
        callbackManager?.let {
            LoginManager.getInstance().registerCallback(it, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val token = result.accessToken.token
                    facebookToken = token
                    socialLogIn(accountRepository.loginWithToken(token)) {
                        accountRepository.register("", token, privacyPolicyVersion(), termsVersion())
                    }
                }

                override fun onCancel() {
                    loading.value = false
                }

                override fun onError(error: FacebookException) {
                    loading.value = false
                    toastMessage.value = R.string.login_email_failed
                }
            })
        }
    }

    private fun privacyPolicyVersion(): Int = appRepository.appRegistration().legal()?.privacyPolicy?.version ?: 0

    private fun termsVersion(): Int = appRepository.appRegistration().legal()?.termsConditions?.version ?: 0

    private fun <T> request(request: Observable<T>, onResult: (T) -> Unit) {
        loading.value = true
        bag.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                onResult(it)
            }, {
                loading.value = false
                loginError.value = BasicError(it)
            }))
    }

    fun register(email: String, password: String) {
        request(accountRepository.registerWithAge(email, password, privacyPolicyVersion(), termsVersion())) { result ->
            result.either({ registerError.value = it }, { registrationSuccess.value = it })
        }
    }

    fun logIn(email: String, password: String) {
        request(accountRepository.loginWithEmail(email, password).flatMap { fetchAccountAfter(it) }) { result ->
            result.either({ loginError.value = it }, { loginSuccess.value = it })
        }
    }

    private fun <T> fetchAccountAfter(token: Either<BasicError, T>): Observable<Either<BasicError, Account>> =
        token.either({ Observable.just(Either.Left(it)) }, { accountRepository.fetchAccount() })

    /**
     * Signs in with a social token; when no account goes with it, registers one with [register] and then signs in
     * with the token again, as the e-mail sign-up logs in after registering: the register answer's session is not kept.
     */
    private fun <T> socialLogIn(login: Observable<Either<BasicError, T>>, register: () -> Observable<Either<RegisterError, Account>>) {
        val signIn = login.flatMap { fetchAccountAfter(it) }
        request(signIn) { result ->
            result.either({
                request(register()) { registered ->
                    registered.either({ registerError.value = it }, {
                        request(signIn) { again -> again.either({ loginError.value = it }, { loginSuccess.value = it }) }
                    })
                }
            }, { loginSuccess.value = it })
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestCode.GOOGLE_SIGN_IN.ordinal) {
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                val token = account?.idToken
                if (token == null) {
                    loading.value = false
                    toastMessage.value = R.string.login_email_failed
                    return
                }
                googleToken = token
                socialLogIn(accountRepository.login(token, null)) {
                    accountRepository.registerWithDetails(account.displayName ?: "", token, null, privacyPolicyVersion(), termsVersion())
                }
            } catch (e: ApiException) {
                loading.value = false
                registerErrorMessage.value = R.string.login_email_failed
            }
        }
    }

    /** Forgets the results shown, once the screen moved on. */
    fun resetState() {
        bag.clear()
        loading.value = false
        finished.value = true
    }

    override fun onCleared() {
        bag.clear()
    }
}
