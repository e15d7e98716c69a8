package app.functions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import app.connectivity.NetworkAvailability
import app.dialog.ForceUpgradeDialogFragment
import app.navigation.AppNavigator
import app.navigation.PermissionHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.app.ForceUpgradeListener
import uk.co.valroro.ilovemeuni.R

/**
 * Base of every screen: opens other screens through [navigator], keeps the Rx subscriptions the screen
 * makes, shows the app fonts (ViewPump) and the force-upgrade prompt when the screen watching for upgrades
 * ([BaseActionBarActivity]) is told of one.
 */
abstract class BaseActivity : AppCompatActivity(), ForceUpgradeListener {

    val navigator: AppNavigator by lazy { AppNavigator(this) }

    /** Subscriptions of this screen; the screen unsubscribes them when it goes. */
    val subscriptions: MutableList<Subscription> = ArrayList()

    private val permissionHelper = PermissionHelper()

    /** Asks for runtime permissions and hands their results on. */
    fun permissionHandler(): PermissionHelper = permissionHelper

    /** Subscribes [action] to [observable]; the subscription ends with the screen ([unsubscribeAll]). */
    fun <T> subscribe(observable: Observable<T>, action: Action1<T>) {
        subscriptions.add(observable.subscribe(action))
    }

    /** Subscribes [onNext] and [onError] to [observable]; the subscription ends with the screen ([unsubscribeAll]). */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>) {
        subscriptions.add(observable.subscribe(onNext, onError))
    }

    /** Ends every subscription of this screen. */
    open fun unsubscribeAll() {
        subscriptions.forEach { it.unsubscribe() }
        subscriptions.clear()
    }

    /** Shows the string [resId] briefly. */
    open fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun isAnyNetworkConnected(): Boolean = NetworkAvailability.isAnyNetworkConnected(this)

    /** Shows [message] to the user. */
    fun showErrorMessage(message: String?) {
        Toast.makeText(this, message ?: getString(R.string.error_generic), Toast.LENGTH_LONG).show()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onPause() {
        super.onPause()
        DiscipleApplication.getInstance().onEnterBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeAll()
    }

    override fun onShowForceUpgrade(type: ForceUpgradeListener.ForceUpgradeType) {
        if (supportFragmentManager.findFragmentByTag(FORCE_UPGRADE_TAG) != null) return
        val isEnterprise = DiscipleApplication.getInstance().appRepository.getEnterpriseDistribution()
        val dialog = ForceUpgradeDialogFragment.newInstance(isEnterprise)
        // A hard upgrade leaves no way into the app
        dialog.setOnCloseListener { finishAffinity() }
        dialog.show(supportFragmentManager, FORCE_UPGRADE_TAG)
    }

    companion object {
        private const val FORCE_UPGRADE_TAG = "force_upgrade"
    }
}
