/*
 * Implements the repository by wrapping each ActivitiesApi call in an Rx chain. Each chain
 * subscribes and observes on the io scheduler, maps the Either result with its own mapper, and
 * turns any thrown error into a value with a matching handler. Callers therefore get their results
 * on an io thread. Header dismissal is kept apart from this, as a timestamp in the default
 * SharedPreferences. setNotificationsHeaderDismissed writes the timestamp and canDisplayHeader
 * reads it, so the key is absent until the first dismissal.
 */
package activities.repository

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

import java.util.concurrent.TimeUnit

import app.core.either.Either

import io.reactivex.Observable

import api.activities.ActivitiesApi

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import io.reactivex.schedulers.Schedulers

class ActivitiesRepositoryImpl(val application: Application, val archiveService: ActivitiesApi) : ActivitiesRepository {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
    /**
     * Key for the dismissal time, stored as epoch milliseconds.
     */
    val settingsDismissedKey = "KEY_SETTINGS_DISMISSED"

    override fun markActivitiesSeen(): Observable<Either<BasicError, Boolean>> {
        return archiveService.markAllNotificationsRead()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(MarkSeenMapper)
            .onErrorReturn(MarkSeenErrorHandler)
    }

    override fun markActivitySeen(activityId: String): Observable<Either<BasicError, String>> {
        return archiveService.markNotificationRead(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(MarkActivitySeenMapper(activityId))
            .onErrorReturn(MarkActivitySeenErrorMapper)
    }

    override fun setNotificationsHeaderDismissed() {
        // commit writes synchronously before returning, so a canDisplayHeader call made right
        // after already sees the new time.
        preferences.edit().putLong(settingsDismissedKey, System.currentTimeMillis()).commit()
    }

    // The header shows again once seven days have passed since it was dismissed.
    override fun canDisplayHeader(): Boolean {
        // A missing key means the header shows. Otherwise the gap must be strictly greater than
        // 604,800,000 ms: checking 8 days after dismissal gives true, and exactly 7 days gives
        // false.
        return !preferences.contains(settingsDismissedKey) || (System.currentTimeMillis() - preferences.getLong(settingsDismissedKey, 0) > TimeUnit.DAYS.toMillis(7))
    }

    override fun getActivitiesTotalCount(): Observable<Either<BasicError, Int>> {
        return archiveService.getActivitiesTotalCount()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(TotalCountMapper)
            .onErrorReturn(TotalCountErrorMapper)
    }

    override fun getNotificationActivities(): Observable<Either<BasicError, List<NotificationActivity>>> {
        return archiveService.getNotificationActivities()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(NotificationActivitiesMapper)
            .onErrorReturn(NotificationActivitiesErrorHandler)
    }
}
