package account.auth

import app.core.either.Either
import app.service.session.UploadCountListener
import com.google.gson.JsonObject
import io.reactivex.Observable as g_2
import org.joda.time.DateTime
import okhttp3.ResponseBody as g0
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

@Suppress("unused")
interface AccountService2 {
    fun getAccount2() : Account
    fun loginWithSocial(token: String): g_2<Either<BasicError, AuthenticationToken>>
    fun loginWithToken(token: String): g_2<Either<BasicError, AuthenticationToken>>
    fun loginWithEmail(email: String, password: String): g_2<Either<BasicError, AuthenticationToken>>
    fun fetchAuthenticationToken(username: String, password: String): g_2<Either<BasicError, AuthenticationToken>>
    fun logout(token: String): g_2<Either<BasicError, String>>
    fun getMailingList(): g_2<Either<BasicError, List<MailingItem>>>
    fun requestAccountRecovery(email: String): g_2<Either<BasicError, String>>
    fun register(firstName: String, lastName: String, monthOfBirth: Int, yearOfBirth: Int): g_2<Either<RegisterError, Account>>
    fun registerWithAge(firstName: String, lastName: String, month: Int, year: Int): g_2<Either<RegisterError, Account>>
    fun registerWithDetails(email: String?, firstName: String, lastName: String, dateOfBirth: Int, yearOfBirth: Int): g_2<Either<RegisterError, Account>>
    fun isVerified(): g_2<Either<BasicError, Boolean>>
    fun requestPasswordReset(email: String): g_2<Either<BasicError, String>>
    fun fetchAccount(): g_2<Either<BasicError, Account>>
    fun fetchProfile(): g_2<Either<BasicError, Account>>
    fun uploadAvatar(file: UploadMediaFile, listener: UploadCountListener): g_2<Either<BasicError, CreateAvatarResponseDto>>
    fun updateProfile(dob: DateTime, firstName: String, lastName: String, userRegion: String, userCountry: String, bio: String, privateMode: Boolean): g_2<Either<BasicError, Account>>
    fun updateTags(tags: List<String>): g_2<Either<BasicError, List<String>>>
    fun downloadData(): g_2<Either<BasicError, g0>>
    fun fetchLegalDocumentUpdate(documentVersion: Int?, documentId: Int?): g_2<Either<BasicError, LegalDocumentUpdateParamDto>>
    fun getCustomUserFields(): g_2<Either<BasicError, ArrayList<CustomUserField>>>
    fun updateCustomUserValues(json: JsonObject): g_2<Either<BasicError, Account>>
    fun referralInviteLink(): g_2<Either<BasicError, AccountInviteLinkDto>>
    fun clear()
}
