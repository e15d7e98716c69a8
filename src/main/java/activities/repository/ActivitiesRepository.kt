/*
 * Declares the activity and notification operations. Four of them return Observables of Either,
 * with BasicError on the Left and the result on the Right. The notification header pair are plain
 * synchronous calls.
 */
package activities.repository

import app.core.either.Either

import io.reactivex.Observable

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity

interface ActivitiesRepository {

    fun markActivitiesSeen(): Observable<Either<BasicError, Boolean>>

    fun markActivitySeen(activityId: String): Observable<Either<BasicError, String>>

    fun setNotificationsHeaderDismissed()

    fun canDisplayHeader(): Boolean

    fun getActivitiesTotalCount(): Observable<Either<BasicError, Int>>

    fun getNotificationActivities(): Observable<Either<BasicError, List<NotificationActivity>>>
}
