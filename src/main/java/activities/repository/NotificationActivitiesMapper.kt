/*
 * Maps the activities response into a list of NotificationActivity objects through
 * NotificationActivityMapper, and always wraps the list in a Right.
 */
package activities.repository

import app.core.either.Either
import app.core.either.EitherUtils

import app.notification.mapper.NotificationActivityMapper

import io.reactivex.functions.Function

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto

object NotificationActivitiesMapper: Function<Either<BasicError, ActivitiesResponseDto>, Either<BasicError, List<NotificationActivity>>> {
    override fun apply(notificationsDto: Either<BasicError, ActivitiesResponseDto>): Either<BasicError, List<NotificationActivity>> {
        // Expects a Right input. The !! throws if rightValue yields null. In
        // ActivitiesRepositoryImpl, an exception thrown inside map reaches onErrorReturn and
        // becomes NotificationActivitiesErrorHandler's result.
        val activities = NotificationActivityMapper.toNotificationActivities(EitherUtils.rightValue(notificationsDto)!!)
        return Either.Right(activities)
    }
}
