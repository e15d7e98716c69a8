/*
 * Implements the account repository on top of a remote account service: each public method wraps
 * one or more service calls in an RxJava Observable on the io scheduler, and most turn failures
 * into Either results through mapper objects. The current account is cached in two places kept in
 * step: a BehaviorSubject that subscribers observe, and a JSON copy in private SharedPreferences
 * under the UserData key. The constructor fills the subject from that stored JSON. Every
 * successful account load or update saves the new account and pushes it into the subject. Login
 * calls also hand the received token to the login data vault before emitting it.
 */
package account.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.service.session.MediaUploader
import app.service.session.UploadCountListener
import app.core.either.Either
import app.core.either.EitherUtils
import app.groups.convert.GroupRepository
import account.convert.AccountConverter
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.account.AccountService
import uk.co.valroro.disciple.core.service.account.dto.AccountInviteLinkDto
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto
import uk.co.valroro.disciple.core.service.account.dto.EmailParamDto
import uk.co.valroro.disciple.core.service.account.dto.LegalDocumentUpdateParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginParamDto
import uk.co.valroro.disciple.core.service.account.dto.MagicLinkParamDto
import uk.co.valroro.disciple.core.service.account.dto.PasswordResetParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterParamDto
import uk.co.valroro.disciple.core.service.account.dto.UpdateAccountRequestDto

/**
 * The constructor dependencies are kept for the repository's lifetime; inside the class the
 * service is reached through both _service and the service getter, which return the same object.
 */
class AccountRepositoryImpl(private val _service: AccountService, private val _uploadService: MediaUploader, private val _groupsRepository: GroupRepository, private val _context: Context, private val _loginDataVault: LoginDataVault) : AccountRepository {

    /**
     * Holds the latest account or error for observers. It is a var because clear() swaps in a new
     * subject, so anyone holding the old subject receives nothing further.
     */
    internal var _accountBehaviorSubject: BehaviorSubject<Either<BasicError, Account>>

    val service: AccountService
        get() = _service

    val groupsRepository: GroupRepository
        get() = _groupsRepository

    val loginDataVault: LoginDataVault
        get() = _loginDataVault

    init {
        // The subject must exist before loadSavedAccount runs, because that call pushes the stored
        // account into it.
        _accountBehaviorSubject = BehaviorSubject.create()
        loadSavedAccount()
    }

    override fun isVerified(): Observable<Either<BasicError, Boolean>> {
        // The result of the resend-confirmation call is mapped by SuccessMapper, and a stream
        // error is turned into a result by BooleanErrorMapper.
        return _service.resendEmailConfirmation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(SuccessMapper)
            .onErrorReturn(BooleanErrorMapper)
    }

    /**
     * Both subscribeOn and observeOn use io, so the request, the token conversion and the vault
     * write all run off the main thread.
     */
    override fun loginWithEmail(email: String, password: String): Observable<Either<BasicError, AuthenticationToken>> {
        return _service.login(LoginParamDto(email, password))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Either<BasicError, AuthenticationToken>>(Function { authentication ->
                val loginResponse = EitherUtils.rightValue(authentication)
                // The !! means a missing right value throws inside map. RxJava turns that into an
                // error, which onErrorReturn converts to a result, so the token is saved only when
                // the response carries one.
                val token = AccountConverter.toAuthenticationToken(loginResponse!!.authenticationToken)
                // saveToken is called before Right is emitted, so a subscriber receives the token
                // only after it has been handed to the vault.
                _loginDataVault.saveToken(token)
                Either.Right(token)
            })
            .onErrorReturn(AuthTokenErrorMapper)
    }

    override fun loginWithToken(facebookToken: String): Observable<Either<BasicError, AuthenticationToken>> {
        // Same flow as loginWithEmail, but with a Facebook token request and AuthTokenResultMapper
        // for failures.
        return _service.loginFacebook(LoginFacebookParamDto(facebookToken))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Either<BasicError, AuthenticationToken>>(Function { authentication ->
                val loginResponse = EitherUtils.rightValue(authentication)
                val token = AccountConverter.toAuthenticationToken(loginResponse!!.authenticationToken)
                _loginDataVault.saveToken(token)
                Either.Right(token)
            })
            .onErrorReturn(AuthTokenResultMapper)
    }

    override fun login(googleToken: String, traceId: String?): Observable<Either<BasicError, AuthenticationToken>> {
        // Same flow as loginWithEmail, sending the Google token with the optional traceId;
        // failures go through AuthTokenFailureMapper.
        return _service.loginGoogle(LoginGoogleParamDto(googleToken, traceId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Either<BasicError, AuthenticationToken>>(Function { authentication ->
                val loginResponse = EitherUtils.rightValue(authentication)
                val token = AccountConverter.toAuthenticationToken(loginResponse!!.authenticationToken)
                _loginDataVault.saveToken(token)
                Either.Right(token)
            })
            .onErrorReturn(AuthTokenFailureMapper)
    }

    override fun loginWithSocial(code: String): Observable<Either<BasicError, AuthenticationToken>> {
        // Same flow as loginWithEmail, exchanging the given code through the magic-link login
        // call; failures go through AuthTokenOutcomeMapper.
        return _service.magicLinkLogin(MagicLinkParamDto(code))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Either<BasicError, AuthenticationToken>>(Function { authentication ->
                val loginResponse = EitherUtils.rightValue(authentication)
                val token = AccountConverter.toAuthenticationToken(loginResponse!!.authenticationToken)
                _loginDataVault.saveToken(token)
                Either.Right(token)
            })
            .onErrorReturn(AuthTokenOutcomeMapper)
    }

    override fun uploadAvatar(
        file: UploadMediaFile,
        listener: UploadCountListener
    ): Observable<Either<BasicError, CreateAvatarResponseDto>> {
        // The uploader takes a list, so the single avatar file is wrapped in a one-element list.
        val files = listOf(file)
        // Upload the file first, then create the avatar from the upload result
        val request = _uploadService.uploadMedia(files, listener, AvatarRequestHolder())
            .flatMap(Function { r ->
                r.either(CreateAvatarErrorMapper) {
                    // Only a successful upload reaches this call. A failed upload is turned into
                    // the result by CreateAvatarErrorMapper without calling createAvatarRequest.
                    // No scheduler or onErrorReturn is set here, so thrown errors reach the
                    // subscriber.
                    service.createAvatarRequest(it.toRequest())
                }
            })

        return request
    }

    override fun clear() {
        // A fresh, empty subject means getAccount2 returns null until the next load.
        _accountBehaviorSubject = BehaviorSubject.create()

        // commit() writes synchronously, so the stored account is gone before clear() returns and
        // a later loadSavedAccount finds nothing.
        sharedPreferences.edit().remove(userDataKey).commit()
    }

    override fun registerWithAge(email: String, password: String, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>> {
        // The three register methods share one shape: call the service with the legal-document
        // versions, map the reply to an account result, and turn stream errors into a
        // RegisterError result.
        return _service.register(RegisterParamDto(email, password, ppVersion, tcVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(RegisterAccountMapper)
            .onErrorReturn(RegisterErrorMapper)
    }

    override fun register(displayName: String, facebookToken: String, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>> {
        return _service.registerFacebook(RegisterFacebookParamDto(displayName, facebookToken, ppVersion, tcVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(RegisterAccountEitherMapper)
            .onErrorReturn(RegisterFailureMapper)
    }

    override fun registerWithDetails(displayName: String, googleToken: String, traceId: String?, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>> {
        return _service.registerGoogle(RegisterGoogleParamDto(displayName, googleToken, traceId, ppVersion, tcVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(RegisterAccountResultMapper)
            .onErrorReturn(RegisterErrorMapper2)
    }

    override fun downloadData(): Observable<Either<BasicError, ResponseBody>> {
        // Service errors are mapped before flatMap, so fetchAccount runs even when onboarding
        // completion failed. Its emissions are replaced by the onboarding result, which is
        // re-emitted once per fetchAccount emission.
        return service.completeOnboarding()
            .onErrorReturn(UnitErrorMapper)
            .flatMap { done -> fetchAccount().map { done } }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override fun updateProfile(
        birthday: DateTime?,
        firstName: String?,
        lastName: String?,
        explicitMode: String?,
        location: String?,
        displayName: String?,
        saveLocation: Boolean
    ): Observable<Either<BasicError, Account>> {
        // zip waits for both the update response and the joined groups, pairing their first
        // emissions. An error from either source, or an exception in the combiner, ends in
        // AccountResultErrorMapper.
        return Observable.zip<Either<BasicError, AccountResponseDto>, List<Group>, Either<BasicError, Account>>(
            service.updateUserAccount(UpdateAccountRequestDto(birthday, firstName, lastName, explicitMode, location, displayName, saveLocation)),
            groupsRepository.getJoinedGroups(),
            BiFunction { response, groups ->
                val account = AccountConverter.toAccount(EitherUtils.rightValue(response)!!.user)
                Log.e("ERROR_TAG_AA", "UPDATE_USER_REQ_2")
                // The group list is copied into a new ArrayList before being attached to the
                // account.
                account!!.setAvailableGroups(ArrayList(groups))
                // The account is persisted first and then pushed to observers, so a restart after
                // this point restores the updated account.
                save(account)

                _accountBehaviorSubject.onNext(Either.Right(account))
                Either.Right(account)
            }
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(AccountResultErrorMapper)
    }

    override val accountBehaviorSubject: BehaviorSubject<Either<BasicError, Account>>
        get() = _accountBehaviorSubject

    /**
     * A new Gson instance serialises the whole account under userDataKey, the same key
     * loadSavedAccount reads and clear removes.
     */
    internal fun save(account: Account) {
        val gson = Gson()
        sharedPreferences.edit().putString(userDataKey, gson.toJson(account)).commit()
    }

    override fun updateTags(ids: List<String>): Observable<Either<BasicError, List<String>>> {
        // Registers each mailing list id in turn
        val result = ArrayList<Observable<*>>()
        for (id in ids) {
            result.add(service.registerMailingList(id))
        }
        return Observable.concat(result)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ContentListMapper(ids))
    }

    override fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, Account>> {
        // The error mapper runs before flatMap, so both outcomes arrive as an Either: a Left is
        // passed on unchanged and skips the reload, while a Right triggers the account-and-groups
        // reload below.
        return service.updateCustomUserValues(values)
            .onErrorReturn(UnitResultErrorMapper)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap(Function { r ->
                r.either({ e -> Observable.just<Either<BasicError, Account>>(Either.Left(e)) }) {
                // This reload repeats fetchAccount's work: it converts the account, attaches
                // groups, saves, and publishes to the subject. Its errors are mapped by
                // AccountErrorMapper.
                Observable.zip(
                    service.getAccount(),
                    groupsRepository.getJoinedGroups(),
                    BiFunction<Either<BasicError, AccountResponseDto>, List<Group>, Either<BasicError, Account>> { response, groups ->
                        val account = AccountConverter.toAccount(EitherUtils.rightValue(response)!!.user)
                        account.setAvailableGroups(ArrayList(groups))
                        Log.e("ERROR_TAG_AA", "LOAD_USER_REQ_3")
                        save(account)
                        _accountBehaviorSubject.onNext(Either.Right(account))
                        Either.Right(account)
                    }
                ).onErrorReturn(AccountErrorMapper)
                }
            })
    }

    override fun getAccount2(): Account? {
        // BehaviorSubject.value is null when nothing has been emitted, for example after clear()
        // or when no account was stored, so this returns null in those cases.
        val account = accountBehaviorSubject.value
        return account?.let { EitherUtils.rightValue(it) }
    }

    override fun fetchAccount(): Observable<Either<BasicError, Account>> {
        // Unlike updateProfile, the combiner here only builds and saves the account. Publishing to
        // the subject happens in the following map, which is skipped when an error is mapped by
        // AccountFailureMapper.
        return Observable.zip<Either<BasicError, AccountResponseDto>, List<Group>, Either<BasicError, Account>>(
            service.getAccount(),
            groupsRepository.getJoinedGroups(),
            BiFunction { response, groups ->
                val account = AccountConverter.toAccount(EitherUtils.rightValue(response)!!.user)
                account!!.setAvailableGroups(ArrayList(groups))
                Log.e("ERROR_TAG_AA", "LOAD_USER_REQ_1")
                save(account)

                Either.Right(account)
            }
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(Function {
                accountBehaviorSubject.onNext(
                    Either.Right(EitherUtils.rightValue(it)!!)
                )
                it
            })
            .onErrorReturn(AccountFailureMapper)
    }

    override fun getCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>> {
        // Because onErrorReturn comes before map, the error result also passes through
        // CustomUserFieldListEitherMapper, so that mapper receives both success and error values.
        return service.getCustomUserFields()
            .onErrorReturn(CustomUserFieldsErrorMapper)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(CustomUserFieldListEitherMapper)
    }

    override fun requestPasswordReset(email: String): Observable<Either<BasicError, String>> {
        // The email is passed both in the request body and to NonEmptyStringMapper, which maps the
        // reply.
        return service.magicLinkRequestCode(EmailParamDto(email))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(NonEmptyStringMapper(email))
            .onErrorReturn(StringErrorMapper)
    }

    /**
     * The preferences file is named after the Account class name and looked up anew on each
     * access.
     */
    val sharedPreferences: SharedPreferences
        get() = _context.getSharedPreferences(Account::class.java.name, Context.MODE_PRIVATE)

    override fun requestAccountRecovery(email: String): Observable<Either<BasicError, String>> {
        // No error mapping is applied here or in the next few methods, so a stream error reaches
        // the subscriber as onError rather than as a Left.
        return service.requestPasswordReset(PasswordResetParamDto(email))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    override fun referralInviteLink(): Observable<Either<BasicError, AccountInviteLinkDto>> {
        return _service.referralInviteLink()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    override fun getMailingList(): Observable<Either<BasicError, List<MailingItem>>> {
        // As in getCustomUserFields, the error mapper's output also passes through
        // MailingItemsEitherMapper.
        return service.getMailingList()
            .onErrorReturn(MailingErrorMapper)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(MailingItemsEitherMapper)
    }

    fun loadSavedAccount() {
        val gson = Gson()
        // With no stored data the default is null. Gson returns null for a null string, so the
        // subject is left empty.
        val json = sharedPreferences.getString(userDataKey, null)

        // The stored JSON is read back as an Account; only a non-null result is emitted to the
        // subject.
        val account = gson.fromJson(json, Account::class.java)
        if (account != null) {
            _accountBehaviorSubject.onNext(Either.Right(account))
        }
    }

    override fun logout(registrationId: String): Observable<Either<BasicError, String>> {
        // The registration id is passed straight to the service logout call. Nothing local is
        // cleared here, so clear() is a separate step.
        return _service.logout(registrationId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    override fun fetchLegalDocumentUpdate(privacyPolicyVersion: Int?, trackerPolicyVersion: Int?): Observable<Either<BasicError, LegalDocumentUpdateParamDto>> {
        // Either version may be null; both are sent together in one LegalDocumentUpdateParamDto.
        return service
            .reportLegalDocuments(LegalDocumentUpdateParamDto(privacyPolicyVersion, trackerPolicyVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * This single key is shared by save, loadSavedAccount and clear.
     */
    val userDataKey: String
        get() {
            return "UserData"
        }
}
