/*
 * Declares the account-related HTTP endpoints of a backend as a Retrofit interface. It covers
 * registration, login by password, Facebook, Google or magic link, logout, profile and avatar
 * updates, mailing lists, custom user fields, onboarding, legal agreements, password reset and
 * email changes. The companion create function has Retrofit build the implementation at runtime.
 * Given an RxJava call adapter, each method returns an Observable whose request is sent on
 * subscription, with bodies serialized and responses parsed by the instance's converter. Every
 * path starts with a slash, so it resolves against the host root of the base URL and drops any
 * path segment the base URL carries.
 */
package uk.co.valroro.disciple.backend.service.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.account.dto.AccountInviteLinkDto
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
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
import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto

interface AccountServiceRetrofit{
    @POST("/api/v1/accounts")
    fun register(@Body registerRequest: RegisterParamDto): Observable<RegisterResponseDto>

    @GET("/api/v1/account")
    fun getAccount(): Observable<AccountResponseDto>

    @POST("/api/v1/facebook_accounts")
    fun registerFacebook(@Body registerRequest: RegisterFacebookParamDto): Observable<RegisterResponseDto>

    @POST("/api/v2/google_accounts")
    fun registerGoogle(@Body request: RegisterGoogleParamDto): Observable<RegisterResponseDto>

    /**
     * The list id is substituted into the path, and the caller's object is serialized as the
     * request body exactly as given.
     */
    @POST("/api/v2/mailing_lists/{list_id}/registration")
    fun registerMailingList(@Path("list_id") listId: String, @Body dummy: Any): Observable<ResponseBody>

    @GET("/api/v2/account/referral_invite_link")
    fun referralInviteLink(): Observable<AccountInviteLinkDto>

    @GET("/api/v2/mailing_lists")
    fun getMailingList(): Observable<MailingResponseDto>

    @GET("/api/v2/custom_user_fields")
    fun customUserFields(): Observable<CustomUserFieldsDto>

    /**
     * The values go as a raw Gson JsonObject, so the caller chooses the keys rather than a fixed
     * DTO.
     */
    @PATCH("/api/v2/account/custom_user_values")
    fun updateCustomUserValues(@Body values: JsonObject): Observable<ResponseBody>

    @POST("/api/v2/account/complete_onboarding")
    fun completeOnboarding(@Body dummy: Any): Observable<ResponseBody>

    /**
     * Wrapping the body in Response delivers a non-2xx status as a normal emission rather than an
     * error, so callers must check the status code themselves.
     */
    @PATCH("/api/v2/account/legal_document_agreement")
    fun reportLegalDocuments(@Body legal: LegalDocumentUpdateParamDto): Observable<Response<ResponseBody?>>

    @POST("/api/v1/sessions")
    fun login(@Body loginParams: LoginParamDto): Observable<LoginResponseDto>

    @POST("/api/v1/facebook_sessions")
    fun loginFacebook(@Body loginFacebookRequest: LoginFacebookParamDto): Observable<LoginResponseDto>

    @POST("/api/v2/google_sessions")
    fun loginGoogle(@Body request: LoginGoogleParamDto): Observable<LoginResponseDto>

    /**
     * The registration id travels as a query parameter, so an id of abc produces a DELETE to
     * /api/v1/session?registration_id=abc with no body.
     */
    @DELETE("/api/v1/session")
    fun logout(@Query("registration_id") registrationId: String): Observable<Response<ResponseBody?>>

    @PUT("/api/v1/account")
    fun updateUserAccount(@Body updateUserAccountRequest: UpdateAccountRequestDto): Observable<AccountResponseDto>

    /**
     * This is posted with no request body, and the reply is parsed into S3UploadParametersDto.
     */
    @POST("/api/v1/federated_credentials")
    fun retrieveUploadParameters(): Observable<S3UploadParametersDto>

    @POST("/api/v1/account/avatar")
    fun createAvatarRequest(@Body createAvatarRequest: CreateAvatarRequestDto): Observable<CreateAvatarResponseDto>

    @POST("/api/v1/passwords")
    fun requestPasswordReset(@Body passwordResetRequest: PasswordResetParamDto): Observable<Response<ResponseBody?>>

    @POST("/api/v1/account/confirmations/resend")
    fun resendEmailConfirmation(@Body dummy: Any): Observable<Response<ResponseBody?>>
    @POST("/api/v2/account/email")
    fun changeDisplayEmail(@Body changeDisplayEmailRequest: EmailParamDto): Observable<ChangeEmailResponseDto>

    @POST("/api/v2/magic_links")
    fun magicLinks(@Body params: EmailParamDto): Observable<Response<ResponseBody?>>

    /**
     * Magic link data is exchanged for the same LoginResponseDto that the password, Facebook and
     * Google logins return.
     */
    @POST("/api/v2/magic_sessions")
    fun magicSessions(@Body params: MagicLinkParamDto): Observable<LoginResponseDto>

    companion object {
        // The given Retrofit instance supplies the base URL, converter and call adapter that the
        // generated implementation of every method uses.
        fun create(retrofit: Retrofit): AccountServiceRetrofit
                = retrofit.create(AccountServiceRetrofit::class.java)
    }
}
