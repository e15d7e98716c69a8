/*
 * Holds the notification centre's screen state as LiveData fed by ActivitiesRepository streams.
 * refresh posts the loaded activities wrapped as EndlessList.NotReady, or flags noInternet on
 * failure. Marking one activity seen triggers a refresh, while marking all only posts markedAsSeen
 * and leaves reloading to the observer.
 */
package app.injection.notification

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import activities.repository.ActivitiesRepository
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity

class NotificationCentreViewModel(
    val activitiesRepository: ActivitiesRepository
) :
    ViewModel() {

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    var notifications: MutableLiveData<EndlessList<NotificationActivity>> = MutableLiveData()
    var markedAsSeen: MutableLiveData<Boolean> = MutableLiveData()

    fun markSeen(activityId: String) {
        activitiesRepository.markActivitySeen(activityId).subscribe {
            refresh()
        }
    }

    fun markSeenAll() {
        activitiesRepository.markActivitiesSeen().subscribe {
            markedAsSeen.postValue(true)
        }
    }

    val noInternet: MutableLiveData<Boolean> = MutableLiveData()

    fun publishNoInternet() {
        // This sets the value directly, so unlike the postValue calls it must run on the main
        // thread.
        noInternet.value = true
    }

    fun refresh() {
        activitiesRepository.getNotificationActivities().subscribe {
            // either runs the first lambda for a failure, which is logged and reported as no
            // internet whatever its cause. It runs the second lambda for the loaded list.
            it.either(
                {
                    Log.e("ERROR", "exception: ${it.exception}")
                    noInternet.postValue(true)
                },
                {
                    notifications.postValue(EndlessList.NotReady(it))
                }
            )
        }
    }
}
