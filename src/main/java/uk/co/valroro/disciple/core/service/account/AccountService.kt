package uk.co.valroro.disciple.core.service.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.AccountInviteLinkDto
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarRequestDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.EmailParamDto
import uk.co.valroro.disciple.core.service.account.dto.LegalDocumentUpdateParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginResponseDto
import uk.co.valroro.disciple.core.service.account.dto.MagicLinkParamDto
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto
import uk.co.valroro.disciple.core.service.account.dto.PasswordResetParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto
import uk.co.valroro.disciple.core.service.account.dto.UpdateAccountRequestDto

interface AccountService {
    fun completeOnboarding(): Observable<Either<BasicError, ResponseBody>>
    fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>>
    fun resendEmailConfirmation(): Observable<Either<BasicError, Response<ResponseBody?>>>
    fun createAvatarRequest(createAvatarRequest: CreateAvatarRequestDto): Observable<Either<BasicError, CreateAvatarResponseDto>>
    fun getAccount(): Observable<Either<BasicError, AccountResponseDto>>
    fun getMailingList(): Observable<Either<BasicError, MailingResponseDto>>
    fun login(loginParams: LoginParamDto): Observable<Either<BasicError, LoginResponseDto>>
    fun loginFacebook(loginFacebookRequest: LoginFacebookParamDto): Observable<Either<BasicError, LoginResponseDto>>
    fun loginGoogle(loginGoogleParam: LoginGoogleParamDto): Observable<Either<BasicError, LoginResponseDto>>
    fun logout(registrationId: String): Observable<Either<BasicError, String>>
    fun magicLinkRequestCode(params: EmailParamDto): Observable<Either<BasicError, String>>
    fun referralInviteLink(): Observable<Either<BasicError, AccountInviteLinkDto>>
    fun register(registerParam: RegisterParamDto): Observable<Either<BasicError, RegisterResponseDto>>
    fun registerFacebook(registerParam: RegisterFacebookParamDto): Observable<Either<BasicError, RegisterResponseDto>>
    fun registerGoogle(registerParam: RegisterGoogleParamDto): Observable<Either<BasicError, RegisterResponseDto>>
    fun reportLegalDocuments(param: LegalDocumentUpdateParamDto): Observable<Either<BasicError, LegalDocumentUpdateParamDto>>
    fun requestPasswordReset(passwordResetRequest: PasswordResetParamDto): Observable<Either<BasicError, String>>
    fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody>>
    fun updateUserAccount(request: UpdateAccountRequestDto): Observable<Either<BasicError, AccountResponseDto>>
    fun registerMailingList(listId: String): Observable<Either<BasicError, ResponseBody>>
    fun magicLinkLogin(magicLinkParamDto: MagicLinkParamDto): Observable<Either<BasicError, LoginResponseDto>>
}
