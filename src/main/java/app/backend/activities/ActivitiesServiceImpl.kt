/*
 * Adapts the Retrofit activities service to ActivitiesApi: each method issues one Retrofit call
 * and maps the emitted body into an Either. The four private mapper objects are stateless
 * singletons passed to map, and each wraps its value unchanged in Either.Right. No onErrorReturn
 * is attached here, so a failing request reaches subscribers as an Observable error rather than as
 * a Left.
 */
package app.backend.activities

import uk.co.valroro.disciple.backend.service.activities.ActivitiesServiceRetrofit
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import api.activities.ActivitiesApi
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesResponseDto
import uk.co.valroro.disciple.core.service.activities.dto.ActivitiesTotalCountDto

class ActivitiesServiceImpl(val retrofit: ActivitiesServiceRetrofit) : ActivitiesApi {

    /**
     * Both mark-seen methods hand back the raw ResponseBody inside a Right; this class neither
     * reads nor closes that body.
     */
    override fun markAllNotificationsRead(): Observable<Either<BasicError, ResponseBody>> {
        return retrofit
            .markActivitiesSeen("")
            .map(MarkSeenMapper)
    }

    override fun getActivitiesTotalCount(): Observable<Either<BasicError, ActivitiesTotalCountDto>> {
        return retrofit
            .getActivitiesTotalCount()
            .map(TotalCountMapper)
    }


    override fun getNotificationActivities(): Observable<Either<BasicError, ActivitiesResponseDto>> {
        return retrofit
            .getNotificationActivities()
            .map(NotificationsMapper)
    }

    override fun markNotificationRead(activityId: String): Observable<Either<BasicError, ResponseBody>> {
        return retrofit
            .markActivitySeen(activityId, "")
            .map(MarkActivitySeenMapper)
    }

    /**
     * As an object, one instance serves every call to markAllNotificationsRead; it holds no state,
     * so concurrent subscriptions do not interact through it.
     */
    private object MarkSeenMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(it)
        }
    }

    private object MarkActivitySeenMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody): Either<BasicError, ResponseBody> {
            return Either.Right(it)
        }
    }

    /**
     * The count DTO is wrapped exactly as received, with no check of its contents.
     */
    private object TotalCountMapper : Function<ActivitiesTotalCountDto, Either<BasicError, ActivitiesTotalCountDto>> {
        override fun apply(it: ActivitiesTotalCountDto): Either<BasicError, ActivitiesTotalCountDto> {
            return Either.Right(it)
        }
    }

    private object NotificationsMapper : Function<ActivitiesResponseDto, Either<BasicError, ActivitiesResponseDto>> {
        override fun apply(it: ActivitiesResponseDto): Either<BasicError, ActivitiesResponseDto> {
            return Either.Right(it)
        }
    }
}
