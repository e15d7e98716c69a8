/*
 * Declares account-settings operations: changing the display name and email, reading and updating
 * notification blocks, and toggling notifications on or off. Each call returns an Observable whose
 * items carry either a BasicError or a result. The name, email and block reads yield parsed DTOs.
 * The flag and block updates yield the raw Response<ResponseBody>, so callers must check its
 * status and body themselves.
 */
package uk.co.valroro.disciple.core.service.settings

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayEmailRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeDisplayNameResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.ChangeEmailResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksRequestDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationBlocksResponseDto
import uk.co.valroro.disciple.core.service.settings.dto.NotificationEnabledDto

interface SettingsService {
    fun changeName(request: ChangeDisplayNameRequestDto): Observable<Either<BasicError, ChangeDisplayNameResponseDto>>

    /**
     * The result's email entry reports whether the new address still requires confirmation.
     */
    fun changeEmail(request: ChangeDisplayEmailRequestDto): Observable<Either<BasicError, ChangeEmailResponseDto>>

    fun retrieveNotificationBlocksResponse(): Observable<Either<BasicError, NotificationBlocksResponseDto>>

    fun setNotificationFlag(@Body notifications_enabled: NotificationEnabledDto): Observable<Either<BasicError, Response<ResponseBody>>>

    fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): Observable<Either<BasicError, Response<ResponseBody>>>
}
