/*
 * Logs the user out on the server, then clears local account, notification, storage, push and
 * login data and restarts the startup flow. The local clear-up in logout runs whether the server
 * call succeeds or fails, so the user always ends up signed out on this device. The server call
 * runs on the io scheduler and its result is handled on the main thread, where the navigation
 * happens.
 */
package app.application

import uk.co.valroro.application.DiscipleApplication
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import account.auth.NotificationsRepository
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import account.auth.LoginDataVault
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.model.UserState
import app.navigation.AppNavigator
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AppDataClearer {

    @Inject lateinit var subscriptionRepository: SubscriptionRepository
    @Inject lateinit var localDataStorage: LocalDataStorage
    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var accountNotificationsRepository: NotificationsRepository
    @Inject lateinit var loginDataVault: LoginDataVault
    @Inject lateinit var gcmManager: PushRegistrar

    /**
     * Holds the server logout subscription until logout replaces it with a fresh bag.
     */
    private var bag = CompositeDisposable()

    fun clearAppDataAndLogout(activity: FragmentActivity) {
        // Success and error both go to the same local logout, so a failed or offline server call
        // still clears local data.
        bag.add(accountRepository.logout(DeviceIdentifier.loadOrCreate(activity).androidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ logout(activity) }, { logout(activity) }))
    }

    private fun logout(activity: FragmentActivity) {
        // A disposed CompositeDisposable disposes anything added to it later, so a new bag is made
        // to let a later clearAppDataAndLogout subscribe normally.
        bag.dispose()
        bag = (CompositeDisposable())
        UserState.reset()
        accountRepository.clear()
        accountNotificationsRepository.unsubscribeFromUpdates()
        localDataStorage.clearAll()
        gcmManager.clearRegistration()

        subscriptionRepository.setRetryDelay(0)

        if (isGoogleConfigured()) com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

        loginDataVault.clear()
        // Navigation runs last, after every store above has been cleared.
        AppNavigator(activity).restartStartup()
    }

    // Google is configured when the build defines the default_web_client_id string resource
    private fun isGoogleConfigured(): Boolean {
        val context = DiscipleApplication.getInstance()
        val id = context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName())
        // getIdentifier returns 0 when no resource of that name and type exists.
        return id != 0
    }
}
