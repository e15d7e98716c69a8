/*
 * Implements SettingsRepository by forwarding each call to SettingsService with the work
 * subscribed on the io scheduler. Notification reads and writes pass through unchanged and are
 * delivered on the Android main thread. Name and email changes have no observeOn, so their results
 * arrive on the io thread. On success they post a UserDetailsChangedEvent to InAppEventBus and
 * wrap the reply in Flag or PairHolder. Only changeEmail turns stream errors into a Left, built
 * with code -1, the throwable's message and the throwable itself.
 */
package app.repository.settings

import app.account.value.Email
import app.account.value.Flag
import app.account.value.PairHolder
import app.api.settings.InAppEventBus
import app.api.settings.events.UserDetailsChangedEvent
import app.core.either.Either
import app.core.either.map
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.settings.SettingsService
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

class SettingsRepositoryImpl(
    private val eventBus: InAppEventBus,
    private val settingsService: SettingsService
) : SettingsRepository {

    override fun retrieveNotificationBlocksResponse(): Observable<Either<BasicError, NotificationBlocksResponseDto>> {
        return settingsService
            .retrieveNotificationBlocksResponse()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The request DTO is sent as given, and no event is posted, unlike the name and email changes.
     */
    override fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): Observable<Either<BasicError, Response<ResponseBody>>> {
        return settingsService.updateNotificationBlocks(notificationBlocksRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The event is posted inside map, so it fires once per emitted response and only while someone
     * is subscribed.
     */
    override fun changeEmail(email: Email): Observable<Either<BasicError, Flag>> {
        return settingsService
            .changeEmail(ChangeDisplayEmailRequestDto(email.email))
            .subscribeOn(Schedulers.io())
            .map { value ->
                value.map {
                    // This runs for the response value inside the Either, on the io thread, before
                    // that value reaches the subscriber.
                    eventBus.post(UserDetailsChangedEvent())
                    // Flag carries the server's requiresConfirmation value for the new email.
                    return@map Flag(it.email.requiresConfirmation)
                }
            }
            .onErrorReturn { error ->
                Either.Left(BasicError(-1, error.localizedMessage ?: "", error))
            }
    }

    override fun changeName(name: String): Observable<Either<BasicError, PairHolder>> {
        return settingsService
            .changeName(ChangeDisplayNameRequestDto(name))
            .subscribeOn(Schedulers.io())
            .map { value ->
                value.map {
                    eventBus.post(UserDetailsChangedEvent())
                    // PairHolder is built from the response's error field.
                    return@map PairHolder(it.error)
                }
            }

    }

    /**
     * Sends the enabled flag wrapped in NotificationEnabledDto and returns the raw response.
     */
    override fun setNotificationFlag(enabled: Boolean): Observable<Either<BasicError, Response<ResponseBody>>> {
        return settingsService
            .setNotificationFlag(NotificationEnabledDto(enabled))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
