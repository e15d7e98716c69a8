/*
 * Exposes notification-block settings. One call sends updated blocks and discards the outcome, and
 * another fetches the current blocks and posts them to notificationResponse. Errors from both
 * calls are dropped, so observers only ever see successful fetches. Both subscriptions are tracked
 * in bag, which detach clears and replaces.
 */
package app.inject.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.either.Either
import app.repository.settings.SettingsRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto

class NotificationSettingsViewModel(val settingsRepository: SettingsRepository) : ViewModel() {

    var bag = CompositeDisposable()

    val notificationResponse = MutableLiveData<NotificationBlocksResponseDto>()

    /**
     * The consumer ignores both the error and the response, so callers get no signal of success or
     * failure.
     */
    fun updatePreferences(notificationBlocks: NotificationBlocksDto) {
        bag.add(
            settingsRepository
                .updateNotificationBlocks(NotificationBlocksRequestDto(notificationBlocks))
                .subscribe(NotificationUpdateConsumer)
        )
    }

    fun detach() {
        bag.clear()
        bag = CompositeDisposable()
    }

    fun retrieveNotifications() {
        // Delivered off the main thread, so the value is posted
        bag.add(settingsRepository.retrieveNotificationBlocksResponse().subscribe { either ->
            either.either(ErrorIgnorer, { response -> notificationResponse.postValue(response) })
        })
    }

    /**
     * A stateless singleton, so one instance serves every update; its nested ErrorIgnorer shadows
     * the outer one of the same name.
     */
    private object NotificationUpdateConsumer : Consumer<Either<BasicError, Response<ResponseBody>>> {

        override fun accept(result: Either<BasicError, Response<ResponseBody>>) {
            result.either(ErrorIgnorer, ResponseIgnorer::ignoreResult)
        }

        private object ErrorIgnorer : (BasicError) -> Unit {
            override fun invoke(error: BasicError) {}
        }

        private object ResponseIgnorer {
            fun ignoreResult(response: Response<ResponseBody>) {}
        }

    }

    /**
     * Used by retrieveNotifications, leaving notificationResponse unchanged when a fetch fails.
     */
    private object ErrorIgnorer : (BasicError) -> Unit {
        override fun invoke(error: BasicError) {}
    }

}
