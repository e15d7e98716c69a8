/*
 * Turns the account endpoints of the injected Retrofit service into Observables of Either, so
 * callers get success and failure as values. Each public method makes one call on the retrofit
 * field and maps each emitted payload into Either.Right with a success Function. Most methods also
 * use onErrorReturn to replace an upstream error with one Either.Left, after which the stream
 * completes instead of signalling onError. The nested objects and classes are those Functions.
 * Most failure mappers build BasicError with code -1, the throwable's localized message and the
 * throwable itself. Apart from the retrofit field the class holds no state, so the methods need no
 * call order.
 */
package account.impl

import app.core.either.Either
import app.core.either.toEitherBasicError
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.EmailParamDto
import uk.co.valroro.disciple.core.service.account.dto.LegalDocumentUpdateParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginResponseDto
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto
import uk.co.valroro.disciple.core.service.account.dto.PasswordResetParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import backend.endpoint.setupRetrofitEndpoint
import uk.co.valroro.disciple.core.service.account.AccountService
import uk.co.valroro.disciple.core.service.account.dto.AccountInviteLinkDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarRequestDto
import uk.co.valroro.disciple.core.service.account.dto.LoginFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginParamDto
import uk.co.valroro.disciple.core.service.account.dto.MagicLinkParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterFacebookParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterGoogleParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterParamDto
import uk.co.valroro.disciple.core.service.account.dto.UpdateAccountRequestDto
import uk.co.valroro.disciple.backend.service.account.AccountServiceRetrofit

/**
 * Every network call goes through retrofit, and each method returns the Observable that the
 * Retrofit method produced, with mappers attached.
 */
class AccountServiceImpl(val retrofit: AccountServiceRetrofit) : AccountService {
    /**
     * Wraps a token response in Right unchanged; only magicLinkLogin uses it. As a Kotlin object
     * it is one stateless instance, shared by every subscription.
     */
    object TokenSuccessMapper : Function<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of magicLinkLogin. A throwable with a null localized message gets an empty
     * message, so a bare IOException() becomes Left(BasicError(-1, "", e)).
     */
    object TokenFailureMapper : Function<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Same Right wrapping as the other LoginResponseDto mappers, wired to loginGoogle.
     */
    object SessionSuccessMapper : Function<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of loginGoogle; it builds the same code -1 error as TokenFailureMapper.
     */
    object SessionFailureMapper : Function<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Wraps the decoded createAvatarRequest response in Right.
     */
    object CreateAvatarSuccessMapper : Function<CreateAvatarResponseDto, Either<BasicError, CreateAvatarResponseDto>> {
        override fun apply(it: CreateAvatarResponseDto): Either<BasicError, CreateAvatarResponseDto> = Either.Right(it)
    }

    /**
     * Converts any error from createAvatarRequest into a code -1 Left that keeps the original
     * throwable as its cause.
     */
    object CreateAvatarFailureMapper : Function<Throwable, Either<BasicError, CreateAvatarResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Used by registerMailingList. It passes the raw OkHttp body through, unread, inside Right.
     */
    object UnitSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Right(it)

    }

    /**
     * Failure side of registerMailingList.
     */
    object UnitFailureMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Failure mapper for magicLinkRequestCode. Unlike the two delegating mappers that follow, it
     * builds the BasicError itself.
     */
    object StringFailureMapper : Function<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Hands the throwable to the toEitherBasicError extension, so the Left is whatever that helper
     * builds; logout uses it.
     */
    object StringFailureDelegate : Function<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                it.toEitherBasicError()
    }

    /**
     * Same delegation as StringFailureDelegate, wired to requestPasswordReset.
     */
    object StringDelegatingFailureMapper : Function<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                it.toEitherBasicError()
    }

    /**
     * Does not read the response and returns the value captured at construction. logout passes its
     * registrationId, so a call that emits yields Right(registrationId).
     */
    class StringSuccessFunction(private val value: String) : Function<Response<ResponseBody?>, Either<BasicError, String>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, String> = Either.Right(value)
    }

    /**
     * With a Response wrapper, Retrofit emits non-2xx replies as values rather than errors, so the
     * status is checked here. A 200 yields Right(dto.email), and a 404 yields Left(BasicError())
     * built from BasicError's defaults.
     */
    class EmailCheckFunction(private val dto: EmailParamDto) : Function<Response<ResponseBody?>, Either<BasicError, String>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, String> =
                if (it.isSuccessful)
                    Either.Right(dto.email)
                else
                    Either.Left(BasicError())
    }

    /**
     * Sends the requested email back in Right as soon as the reset call emits; the response is not
     * read.
     */
    class PasswordResetEmailFunction(private val dto: PasswordResetParamDto) : Function<Response<ResponseBody?>, Either<BasicError, String>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, String> = Either.Right(dto.email)
    }

    /**
     * Success mapper for getAccount.
     */
    object AccountSuccessMapper : Function<AccountResponseDto, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: AccountResponseDto): Either<BasicError, AccountResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of getAccount; it produces the same code -1 shape as the other account mapper.
     */
    object AccountFailureMapper : Function<Throwable, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Success mapper for updateUserAccount, which returns the updated account.
     */
    object AccountResponseSuccessMapper : Function<AccountResponseDto, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: AccountResponseDto): Either<BasicError, AccountResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of updateUserAccount.
     */
    object AccountResponseFailureMapper : Function<Throwable, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Success mapper for the email-and-password login.
     */
    object LoginSuccessMapper : Function<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of login.
     */
    object LoginFailureMapper : Function<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Success mapper for loginFacebook.
     */
    object LoginResponseSuccessMapper : Function<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of loginFacebook.
     */
    object LoginResponseFailureMapper : Function<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Passes the raw body from updateCustomUserValues through inside Right.
     */
    object VoidSuccessMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> = Either.Right(it)
    }

    /**
     * Failure side of updateCustomUserValues.
     */
    object VoidFailureMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Success mapper for register; registerFacebook and registerGoogle use other mappers.
     */
    object RegisterSuccessMapper : Function<RegisterResponseDto, Either<BasicError, RegisterResponseDto>> {
        override fun apply(it: RegisterResponseDto): Either<BasicError, RegisterResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of register.
     */
    object RegisterFailureMapper : Function<Throwable, Either<BasicError, RegisterResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Wraps custom user fields in Right for getCustomUserFields.
     */
    object CustomUserFieldsSuccessMapper : Function<CustomUserFieldsDto, Either<BasicError, CustomUserFieldsDto>> {
        override fun apply(it: CustomUserFieldsDto): Either<BasicError, CustomUserFieldsDto> = Either.Right(it)
    }

    /**
     * Success mapper for getMailingList.
     */
    object MailingSuccessMapper : Function<MailingResponseDto, Either<BasicError, MailingResponseDto>> {
        override fun apply(it: MailingResponseDto): Either<BasicError, MailingResponseDto> = Either.Right(it)
    }

    /**
     * Failure side of getMailingList.
     */
    object MailingFailureMapper : Function<Throwable, Either<BasicError, MailingResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * Does not read the response and returns the request param that was captured at construction,
     * so the caller receives exactly what it reported.
     */
    class LegalDocumentUpdateResultFunction(private val dto: LegalDocumentUpdateParamDto) : Function<Response<ResponseBody?>, Either<BasicError, LegalDocumentUpdateParamDto>> {
        override fun apply(it: Response<ResponseBody?>): Either<BasicError, LegalDocumentUpdateParamDto> = Either.Right(dto)
    }

    /**
     * Delegates to toEitherBasicError, like the String delegating mappers.
     */
    object LegalDocumentUpdateFailureMapper : Function<Throwable, Either<BasicError, LegalDocumentUpdateParamDto>> {
        override fun apply(it: Throwable) = it.toEitherBasicError()
    }


    /**
     * Uses the shared companion instances of BodyToEitherMapper and ErrorMapper instead of object
     * singletons; the result has the same shape as the other ResponseBody methods.
     */
    override fun completeOnboarding(): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.completeOnboarding("")
            .map(BodyToEitherMapper.instance)
            .onErrorReturn(ErrorMapper.instance)
    }

    override fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>> {
        return retrofit.customUserFields().map(CustomUserFieldsSuccessMapper)
    }

    /**
     * Mapping into Either is left to the setupRetrofitEndpoint extension, so no mapper from this
     * class is involved.
     */
    override fun resendEmailConfirmation(): Observable<Either<BasicError, Response<ResponseBody?>>> {
        return retrofit.resendEmailConfirmation("").setupRetrofitEndpoint()
    }

    /**
     * The request DTO is passed to the endpoint unchanged, and the response or error is wrapped by
     * the avatar mappers.
     */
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

    /**
     * On success the emitted value is the registrationId that was passed in, not anything from the
     * response body.
     */
    override fun logout(registrationId: String): Observable<Either<BasicError, String>> {
        return retrofit.logout(registrationId)
            .map(StringSuccessFunction(registrationId))
            .onErrorReturn(StringFailureDelegate)
    }

    /**
     * Success depends on the HTTP status checked in EmailCheckFunction, while thrown errors go to
     * StringFailureMapper.
     */
    override fun magicLinkRequestCode(params: EmailParamDto): Observable<Either<BasicError, String>> {
        return retrofit.magicLinks(params)
            .map(EmailCheckFunction(params))
            .onErrorReturn(StringFailureMapper)
    }

    /**
     * Like resendEmailConfirmation, this relies entirely on setupRetrofitEndpoint to produce the
     * Either.
     */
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
            .map(RegisterSuccessMapper2)
            .onErrorReturn(RegisterErrorMapper2)
    }

    /**
     * The failure side uses the shared RegisterErrorMapper instance, which builds the same code -1
     * error as RegisterFailureMapper.
     */
    override fun registerGoogle(registerParam: RegisterGoogleParamDto): Observable<Either<BasicError, RegisterResponseDto>> {
        return retrofit.registerGoogle(registerParam)
            .map(RegisterSuccessWrapper)
            .onErrorReturn(RegisterErrorMapper.instance)
    }

    /**
     * A new LegalDocumentUpdateResultFunction is created for each call because it captures this
     * call's param.
     */
    override fun reportLegalDocuments(param: LegalDocumentUpdateParamDto): Observable<Either<BasicError, LegalDocumentUpdateParamDto>> {
        return retrofit.reportLegalDocuments(param)
            .map(LegalDocumentUpdateResultFunction(param))
            .onErrorReturn(LegalDocumentUpdateFailureMapper)
    }

    /**
     * On success the emitted value is the email from the request, and errors go through
     * toEitherBasicError.
     */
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

    /**
     * listId is forwarded as the first argument of the Retrofit call; success wraps the raw body.
     */
    override fun registerMailingList(listId: String): Observable<Either<BasicError, ResponseBody>> {
        return retrofit.registerMailingList(listId, "")
            .map(UnitSuccessMapper)
            .onErrorReturn(UnitFailureMapper)
    }

    /**
     * Sends the link parameters to the magicSessions endpoint and yields the login response, or a
     * code -1 Left.
     */
    override fun magicLinkLogin(magicLinkParamDto: MagicLinkParamDto): Observable<Either<BasicError, LoginResponseDto>> {
        return retrofit.magicSessions(magicLinkParamDto)
            .map(TokenSuccessMapper)
            .onErrorReturn(TokenFailureMapper)
    }

    /**
     * Class form of a pass-through Right mapper. completeOnboarding uses its companion instance,
     * so no new object is created per call.
     */
    class BodyToEitherMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {

        override fun apply(t: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(t)
        }

        companion object {

            /**
             * One stateless instance, created when the companion is first accessed and reused
             * afterwards.
             */
            val instance = BodyToEitherMapper()
        }
    }

    /**
     * Class-based twin of RegisterFailureMapper; registerGoogle reaches it through its companion
     * instance.
     */
    class RegisterErrorMapper : Function<Throwable, Either<BasicError, RegisterResponseDto>> {

        override fun apply(t: Throwable): Either<BasicError, RegisterResponseDto> {
            return Either.Left(BasicError(-1, t.localizedMessage ?: "", t))
        }

        companion object {

            /**
             * Shared instance used by registerGoogle.
             */
            val instance = RegisterErrorMapper()
        }
    }

    /**
     * Failure side of completeOnboarding. It turns any throwable into Left(BasicError(-1, message
     * or empty, throwable)).
     */
    class ErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {

        override fun apply(t: Throwable): Either<BasicError, ResponseBody> {
            return Either.Left(BasicError(-1, t.localizedMessage ?: "", t))
        }

        companion object {

            /**
             * Shared instance used by completeOnboarding's onErrorReturn.
             */
            val instance = ErrorMapper()
        }
    }
}
