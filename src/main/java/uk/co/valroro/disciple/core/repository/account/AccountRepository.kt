package uk.co.valroro.disciple.core.repository.account

import app.core.either.Either
import app.service.session.UploadCountListener
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.entity.AuthenticationToken
import uk.co.valroro.disciple.core.repository.account.model.entity.MailingItem
import uk.co.valroro.disciple.core.repository.account.model.value.RegisterError
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.service.account.dto.AccountInviteLinkDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto
import uk.co.valroro.disciple.core.service.account.dto.LegalDocumentUpdateParamDto

/** The signed-in user: log in/register, the cached account, profile changes, log out. */
interface AccountRepository {

    fun isVerified(): Observable<Either<BasicError, Boolean>>

    fun loginWithEmail(email: String, password: String): Observable<Either<BasicError, AuthenticationToken>>

    fun loginWithToken(facebookToken: String): Observable<Either<BasicError, AuthenticationToken>>

    fun login(googleToken: String, traceId: String?): Observable<Either<BasicError, AuthenticationToken>>

    fun loginWithSocial(code: String): Observable<Either<BasicError, AuthenticationToken>>

    fun uploadAvatar(file: UploadMediaFile, listener: UploadCountListener): Observable<Either<BasicError, CreateAvatarResponseDto>>

    fun clear()

    fun registerWithAge(email: String, password: String, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>>

    fun register(displayName: String, facebookToken: String, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>>

    fun registerWithDetails(displayName: String, googleToken: String, traceId: String?, ppVersion: Int, tcVersion: Int): Observable<Either<RegisterError, Account>>

    fun downloadData(): Observable<Either<BasicError, ResponseBody>>

    fun updateProfile(birthday: DateTime?, firstName: String?, lastName: String?, explicitMode: String?, location: String?, displayName: String?, saveLocation: Boolean): Observable<Either<BasicError, Account>>

    val accountBehaviorSubject: BehaviorSubject<Either<BasicError, Account>>

    fun updateTags(ids: List<String>): Observable<Either<BasicError, List<String>>>

    fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, Account>>

    fun getAccount2(): Account?

    fun fetchAccount(): Observable<Either<BasicError, Account>>

    fun getCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>>

    fun requestPasswordReset(email: String): Observable<Either<BasicError, String>>

    fun requestAccountRecovery(email: String): Observable<Either<BasicError, String>>

    fun referralInviteLink(): Observable<Either<BasicError, AccountInviteLinkDto>>

    fun getMailingList(): Observable<Either<BasicError, List<MailingItem>>>

    fun logout(registrationId: String): Observable<Either<BasicError, String>>

    fun fetchLegalDocumentUpdate(privacyPolicyVersion: Int?, trackerPolicyVersion: Int?): Observable<Either<BasicError, LegalDocumentUpdateParamDto>>

    /** The signed-in account, or null when nobody is logged in. */
    val account: Account?
        get() = getAccount2()

    /** The signed-in account, or null when nobody is logged in. */
    fun currentAccount(): Account? = getAccount2()
}
