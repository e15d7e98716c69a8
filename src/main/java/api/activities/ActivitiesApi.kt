/*
 * Declares the activity and notification calls, each returning an Observable whose value is either
 * a BasicError or the decoded result.
 */
package api.activities

import app.core.either.Either
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

interface ActivitiesApi {

    fun getActivitiesTotalCount(): Observable<Either<BasicError, ActivitiesTotalCountDto>>

    /**
     * Marking all notifications read yields the raw ResponseBody rather than a parsed DTO.
     */
    fun markAllNotificationsRead(): Observable<Either<BasicError, ResponseBody>>

    fun markNotificationRead(notificationId: String): Observable<Either<BasicError, ResponseBody>>

    fun getNotificationActivities(): Observable<Either<BasicError, ActivitiesResponseDto>>
}
