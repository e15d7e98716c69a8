package activities.repository

import app.core.either.Either

import io.reactivex.Observable as g_2

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity

interface ActivitiesRepository {

    fun markActivitiesSeen(): g_2<Either<BasicError, Boolean>>

    fun markActivitySeen(activityId: String): g_2<Either<BasicError, String>>

    fun setNotificationsHeaderDismissed()

    fun canDisplayHeader(): Boolean

    fun getActivitiesTotalCount(): g_2<Either<BasicError, Int>>

    fun getNotificationActivities(): g_2<Either<BasicError, List<NotificationActivity>>>
}
