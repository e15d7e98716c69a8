package account.impl

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.endpoint.setupRetrofitEndpoint
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.AccountService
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

class AccountServiceImpl(val retrofit: AccountServiceRetrofit) : AccountService {

    override fun completeOnboarding(): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.completeOnboarding("")
            .map(BodyToEitherMapper.instance)
            .onErrorReturn(ErrorMapper.instance)
    }

    override fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>> {
        return retrofit.customUserFields().map(CustomUserFieldsSuccessMapper)
    }

    override fun resendEmailConfirmation(): Observable<Either<BasicError, Response<ResponseBody>>> {
        return retrofit.resendEmailConfirmation("").setupRetrofitEndpoint()
    }

    override fun createAvatarRequest(createAvatarRequest: CreateAvatarRequestDto): Observable<Either<BasicError, CreateAvatarResponseDto>> {
        return retrofit.createAvatarRequest(createAvatarRequest)
            .map(CreateAvatarSuccessMapper)
            .onErrorReturn(CreateAvatarFailureMapper)
    }

    override fun getAccount(): Observable<Either<BasicError, AccountResponseDto>> {
        return retrofit.getAccount()
            .map(AccountSuccessMapper)
            .onErrorReturn(AccountFailureMapper)
    }

    override fun getMailingList(): Observable<Either<BasicError, MailingResponseDto>> {
        return retrofit.getMailingList()
            .map(MailingSuccessMapper)
            .onErrorReturn(MailingFailureMapper)
    }

    override fun login(loginParams: LoginParamDto): Observable<Either<BasicError, LoginResponseDto>> {
        return retrofit.login(loginParams)
            .map(LoginSuccessMapper)
            .onErrorReturn(LoginFailureMapper)
    }

    override fun loginFacebook(loginFacebookRequest: LoginFacebookParamDto): Observable<Either<BasicError, LoginResponseDto>> {
        return retrofit.loginFacebook(loginFacebookRequest)
            .map(LoginResponseSuccessMapper)
            .onErrorReturn(LoginResponseFailureMapper)
    }

    override fun loginGoogle(loginGoogleParam: LoginGoogleParamDto): Observable<Either<BasicError, LoginResponseDto>> {
        return retrofit.loginGoogle(loginGoogleParam)
            .map(SessionSuccessMapper)
            .onErrorReturn(SessionFailureMapper)
    }

    override fun logout(registrationId: String): Observable<Either<BasicError, String>> {
        return retrofit.logout(registrationId)
            .map(StringSuccessFunction(registrationId))
            .onErrorReturn(StringFailureDelegate)
    }

    override fun magicLinkRequestCode(params: EmailParamDto): Observable<Either<BasicError, String>> {
        return retrofit.magicLinks(params)
            .map(EmailCheckFunction(params))
            .onErrorReturn(StringFailureMapper)
    }

    override fun referralInviteLink(): Observable<Either<BasicError, AccountInviteLinkDto>> {
        return retrofit.referralInviteLink()
            .setupRetrofitEndpoint()
    }

    override fun register(registerParam: RegisterParamDto): Observable<Either<BasicError, RegisterResponseDto>> {
        return retrofit.register(registerParam)
            .map(RegisterSuccessMapper)
            .onErrorReturn(RegisterFailureMapper)
    }

    override fun registerFacebook(registerParam: RegisterFacebookParamDto): Observable<Either<BasicError, RegisterResponseDto>> {
        return retrofit.registerFacebook(registerParam)
            .map(RegisterSuccessMapper2.instance)
            .onErrorReturn(RegisterErrorMapper2.instance)
    }

    override fun registerGoogle(registerParam: RegisterGoogleParamDto): Observable<Either<BasicError, RegisterResponseDto>> {
        return retrofit.registerGoogle(registerParam)
            .map(RegisterSuccessWrapper.instance)
            .onErrorReturn(RegisterErrorMapper.instance)
    }

    override fun reportLegalDocuments(param: LegalDocumentUpdateParamDto): Observable<Either<BasicError, LegalDocumentUpdateParamDto>> {
        return retrofit.reportLegalDocuments(param)
            .map(LegalDocumentUpdateResultFunction(param))
            .onErrorReturn(LegalDocumentUpdateFailureMapper)
    }

    override fun requestPasswordReset(passwordResetRequest: PasswordResetParamDto): Observable<Either<BasicError, String>> {
        return retrofit.requestPasswordReset(passwordResetRequest)
            .map(PasswordResetEmailFunction(passwordResetRequest))
            .onErrorReturn(StringDelegatingFailureMapper)
    }

    override fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.updateCustomUserValues(values)
            .map(VoidSuccessMapper)
            .onErrorReturn(VoidFailureMapper)
    }

    override fun updateUserAccount(request: UpdateAccountRequestDto): Observable<Either<BasicError, AccountResponseDto>> {
        return retrofit.updateUserAccount(request)
            .map(AccountResponseSuccessMapper)
            .onErrorReturn(AccountResponseFailureMapper)
    }

    override fun registerMailingList(listId: String): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.registerMailingList(listId, "")
            .map(UnitSuccessMapper)
            .onErrorReturn(UnitFailureMapper)
    }

    override fun magicLinkLogin(magicLinkParamDto: MagicLinkParamDto): Observable<Either<BasicError, LoginResponseDto>> {
        return retrofit.magicSessions(magicLinkParamDto)
            .map(TokenSuccessMapper)
            .onErrorReturn(TokenFailureMapper)
    }

    class BodyToEitherMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {

        override fun apply(t: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(t)
        }

        companion object {

            val instance = BodyToEitherMapper()
        }
    }

    class RegisterErrorMapper : Function<Throwable, Either<BasicError, RegisterResponseDto>> {

        override fun apply(t: Throwable): Either<BasicError, RegisterResponseDto> {
            return Either.Left(BasicError(-1, t.localizedMessage ?: "", t))
        }

        companion object {

            val instance = RegisterErrorMapper()
        }
    }

    class ErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {

        override fun apply(t: Throwable): Either<BasicError, ResponseBody> {
            return Either.Left(BasicError(-1, t.localizedMessage ?: "", t))
        }

        companion object {

            val instance = ErrorMapper()
        }
    }
}
