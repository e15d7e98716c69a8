/*
 * Adapts each settings call on the Retrofit interface into an Observable of Either, so callers
 * receive failures as values instead of as stream errors. Successful values pass through the
 * private mapper objects as a Right, and any upstream error is caught by onErrorReturn and becomes
 * a Left BasicError with code -1. Name changes work differently: a non-200 response has its JSON
 * error body parsed and mapped to a pair of localized strings from the Context, and this is still
 * delivered as a Right. The companion object holds the keys and codes that this parsing compares
 * against.
 */
package app.settings

import android.content.Context
import app.core.either.Either
import app.resources2.ResourceIds
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.backend.service.settings.SettingsServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ErrorResponseDto
import uk.co.valroro.disciple.core.service.settings.SettingsService
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

/**
 * Implementation of the Settings service on top of [SettingsServiceRetrofit].
 */
class SettingsServiceImpl(val context: Context, val retrofit: SettingsServiceRetrofit) : SettingsService {
    private object ChangeEmailSuccessMapper : Function<ChangeEmailResponseDto, Either<BasicError, ChangeEmailResponseDto>> {
        override fun apply(it: ChangeEmailResponseDto):
                Either<BasicError, ChangeEmailResponseDto> = Either.Right(it)
    }

    private object ChangeEmailErrorMapper : Function<Throwable, Either<BasicError, ChangeEmailResponseDto>> {
        /**
         * localizedMessage can be null, so the Elvis operator falls back to an empty message. The
         * code is fixed at -1 for every thrown error, so it cannot tell one failure from another.
         */
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    private object ChangeDisplayNameErrorMapper : Function<Throwable, Either<BasicError, ChangeDisplayNameResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    private object NotificationBlocksSuccessMapper : Function<NotificationBlocksResponseDto, Either<BasicError, NotificationBlocksResponseDto>> {
        override fun apply(it: NotificationBlocksResponseDto) = Either.Right(it)
    }

    private object NotificationBlocksErrorMapper : Function<Throwable, Either<BasicError, NotificationBlocksResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * The status code is never inspected, so any Response that reaches this mapper becomes a
     * Right, whatever its HTTP code. Only a thrown error becomes a Left.
     */
    private object NotificationFlagSuccessMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Response<ResponseBody>): Either<BasicError, Response<ResponseBody>> = Either.Right(it)
    }

    private object NotificationFlagErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Throwable): Either<BasicError, Response<ResponseBody>> = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    private object NotificationBlocksUpdateSuccessMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Response<ResponseBody>) = Either.Right(it)
    }

    private object NotificationBlocksUpdateErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    /**
     * onErrorReturn emits one Left and then completes, so no further items follow a failure on
     * this stream.
     */
    override fun retrieveNotificationBlocksResponse(): Observable<Either<BasicError, NotificationBlocksResponseDto>> =
            retrofit.retrieveNotificationBlocksResponse()
                    .map(NotificationBlocksSuccessMapper).onErrorReturn(NotificationBlocksErrorMapper)

    override fun setNotificationFlag(notifications_enabled: NotificationEnabledDto): Observable<Either<BasicError, Response<ResponseBody>>> =
            retrofit.setNotificationFlag(notifications_enabled)
                    .map(NotificationFlagSuccessMapper).onErrorReturn(NotificationFlagErrorMapper)


    override fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): Observable<Either<BasicError, Response<ResponseBody>>> =
            retrofit.updateNotificationBlocks(notificationBlocksRequest)
                    .map(NotificationBlocksUpdateSuccessMapper).onErrorReturn(NotificationBlocksUpdateErrorMapper)

    /**
     * No status check is done here. Whatever changeDisplayEmail emits becomes a Right, and only a
     * stream error becomes a Left.
     */
    override fun changeEmail(request: ChangeDisplayEmailRequestDto): Observable<Either<BasicError, ChangeEmailResponseDto>> =
            retrofit.changeDisplayEmail(request)
                    .map(ChangeEmailSuccessMapper).onErrorReturn(ChangeEmailErrorMapper)

    /**
     * Only this call checks the HTTP status. A 200 yields the body, and any other code, such as
     * 400 or 500, is decoded from the error body into an error pair.
     */
    override fun changeName(request: ChangeDisplayNameRequestDto): Observable<Either<BasicError, ChangeDisplayNameResponseDto>> =
            retrofit.changeDisplayName(request).map<Either<BasicError, ChangeDisplayNameResponseDto>> { response ->
                when (response.code()) {
                    200 -> {
                        // If a 200 response has no body, body()!! throws inside map. RxJava routes
                        // that exception to onError, so it ends as a Left through
                        // ChangeDisplayNameErrorMapper.
                        Either.Right(response.body()!!)
                    }
                    else -> {
                        // Create Gson instance
                        val response1 = Gson().fromJson(response.errorBody()?.string() ?: "{}", ErrorResponseDto::class.java)
                        // The error body is parsed as ErrorResponseDto, with "{}" used when there
                        // is none. A null errors map leaves both lookups null, and a missing key
                        // gives an empty string. Neither matches any code below, so both fall to
                        // the generic pair.
                        val error = response1.errors?.getOrDefault(userKey, "")
                        val error2 = response1.errors?.getOrDefault(displayNameKey, "")

                        // parsedError is assigned exactly once, in whichever when branch matches
                        // first, and holds two localized strings.
                        val parsedError: Pair<String, String>
                        when {
                            // Branch order matters. The user key is tested for the
                            // change-unavailable code and then for not_available, and only after
                            // that is the display_name key tested. For example, errors {user:
                            // not_available, display_name: display_name_change_unavailable} gives
                            // the user-taken pair.
                            changeUnavailableCode == error -> {
                                parsedError = Pair(
                                        context.getString(ResourceIds.something_wrong),
                                        context.getString(ResourceIds.dialog_alert_error_name_change_unavailable))
                            }
                            notAvailableCode == error -> {
                                parsedError =
                                        Pair(context.getString(ResourceIds.error_message_user_taken),
                                                context.getString(ResourceIds.error_message_user_taken_desc))
                            }
                            // A not_available code under either key yields the same user-taken
                            // pair.
                            notAvailableCode == error2 -> {
                                parsedError =
                                        Pair(context.getString(ResourceIds.error_message_user_taken),
                                                context.getString(ResourceIds.error_message_user_taken_desc))
                            }
                            else -> {
                                // Any other value, including an unrecognised code under either
                                // key, yields the generic pair.
                                parsedError =
                                        Pair(context.getString(ResourceIds.something_wrong),
                                                context.getString(ResourceIds.error_generic))
                            }
                        }

                        // A rejected change is still emitted as a Right. Callers must read the
                        // DTO's error field, not the Either side, to detect that a name change
                        // failed.
                        Either.Right(ChangeDisplayNameResponseDto(error = parsedError))
                    }
                }
            }.onErrorReturn(ChangeDisplayNameErrorMapper)


    /**
     * These are the keys and codes that a name-change error body is compared against. Comparison
     * is exact, case-sensitive string equality, so they must match the error JSON character for
     * character.
     */
    companion object {
        val userKey = "user"
        val displayNameKey = "display_name"
        val changeUnavailableCode = "display_name_change_unavailable"
        val notAvailableCode = "not_available"
    }
}
