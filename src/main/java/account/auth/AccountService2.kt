/*
 * Declares the account operations a caller can run: sign-in by social token, token, email or
 * username and password, logout, registration, account recovery and password reset, profile,
 * avatar and tag updates, data download, legal document checks, custom user fields and referral
 * invite links. Each method other than getAccount2 and clear returns an RxJava Observable of an
 * Either, pairing an error type with the payload. The error side is BasicError everywhere except
 * the three registration calls, which use RegisterError.
 */
package account.auth

import app.core.either.Either
import app.service.session.UploadCountListener
import com.google.gson.JsonObject
import io.reactivex.Observable
import org.joda.time.DateTime
import okhttp3.ResponseBody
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

/**
 * Suppresses unused-declaration warnings for the interface and its members, so members with no
 * callers are not flagged.
 */
@Suppress("unused")
interface AccountService2 {
    /**
     * Returns an Account directly, with no Observable and no Either, so this call has no error
     * value for a caller to inspect.
     */
    fun getAccount2() : Account
    fun loginWithSocial(token: String): Observable<Either<BasicError, AuthenticationToken>>
    fun loginWithToken(token: String): Observable<Either<BasicError, AuthenticationToken>>
    fun loginWithEmail(email: String, password: String): Observable<Either<BasicError, AuthenticationToken>>
    fun fetchAuthenticationToken(username: String, password: String): Observable<Either<BasicError, AuthenticationToken>>
    fun logout(token: String): Observable<Either<BasicError, String>>
    fun getMailingList(): Observable<Either<BasicError, List<MailingItem>>>
    fun requestAccountRecovery(email: String): Observable<Either<BasicError, String>>
    fun register(firstName: String, lastName: String, monthOfBirth: Int, yearOfBirth: Int): Observable<Either<RegisterError, Account>>
    fun registerWithAge(firstName: String, lastName: String, month: Int, year: Int): Observable<Either<RegisterError, Account>>
    /**
     * Only this registration call takes an email, and it is nullable; register and registerWithAge
     * take just names plus a month and year.
     */
    fun registerWithDetails(email: String?, firstName: String, lastName: String, dateOfBirth: Int, yearOfBirth: Int): Observable<Either<RegisterError, Account>>
    fun isVerified(): Observable<Either<BasicError, Boolean>>
    fun requestPasswordReset(email: String): Observable<Either<BasicError, String>>
    fun fetchAccount(): Observable<Either<BasicError, Account>>
    fun fetchProfile(): Observable<Either<BasicError, Account>>
    /**
     * Takes an UploadCountListener in addition to returning an Observable, and the success value
     * is a CreateAvatarResponseDto rather than an Account.
     */
    fun uploadAvatar(file: UploadMediaFile, listener: UploadCountListener): Observable<Either<BasicError, CreateAvatarResponseDto>>
    fun updateProfile(dob: DateTime, firstName: String, lastName: String, userRegion: String, userCountry: String, bio: String, privateMode: Boolean): Observable<Either<BasicError, Account>>
    fun updateTags(tags: List<String>): Observable<Either<BasicError, List<String>>>
    /**
     * The success value is a raw OkHttp ResponseBody rather than a parsed model.
     */
    fun downloadData(): Observable<Either<BasicError, ResponseBody>>
    fun fetchLegalDocumentUpdate(documentVersion: Int?, documentId: Int?): Observable<Either<BasicError, LegalDocumentUpdateParamDto>>
    fun getCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>>
    /**
     * The custom field values are passed as a raw Gson JsonObject, and the result is an Account
     * rather than the fields.
     */
    fun updateCustomUserValues(json: JsonObject): Observable<Either<BasicError, Account>>
    fun referralInviteLink(): Observable<Either<BasicError, AccountInviteLinkDto>>
    fun clear()
}
