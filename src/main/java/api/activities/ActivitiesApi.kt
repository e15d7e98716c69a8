package api.activities

import app.core.either.Either
import io.reactivex.Observable as g_2
import okhttp3.ResponseBody as g0
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

interface ActivitiesApi {

    fun getActivitiesTotalCount(): g_2<Either<BasicError, ActivitiesTotalCountDto>>

    fun markAllNotificationsRead(): g_2<Either<BasicError, g0>>

    fun markNotificationRead(notificationId: String): g_2<Either<BasicError, g0>>

    fun getNotificationActivities(): g_2<Either<BasicError, ActivitiesResponseDto>>
}
