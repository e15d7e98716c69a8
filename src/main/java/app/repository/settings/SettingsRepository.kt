/*
 * Contract for account settings calls: changing the display name and email, toggling
 * notifications, and reading or updating notification blocks. Every method returns an Observable
 * of Either with BasicError on the left. The notification write calls hand back the raw Retrofit
 * Response on success.
 */
package app.repository.settings

import app.account.value.Email
import app.account.value.Flag
import app.account.value.PairHolder
import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto

interface SettingsRepository {
    fun changeName(name: String): Observable<Either<BasicError, PairHolder>>
    fun changeEmail(email: Email): Observable<Either<BasicError, Flag>>
    fun setNotificationFlag(enabled: Boolean): Observable<Either<BasicError, Response<ResponseBody>>>
    fun retrieveNotificationBlocksResponse(): Observable<Either<BasicError, NotificationBlocksResponseDto>>
    fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): Observable<Either<BasicError, Response<ResponseBody>>>
}
