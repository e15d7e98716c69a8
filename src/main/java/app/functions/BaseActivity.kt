package app.functions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ForceUpgradeDialogFragment
import app.navigation.AppNavigator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import rx.Subscription
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.app.ForceUpgradeListener

/**
 * Base of every screen: opens other screens through [navigator], keeps the Rx subscriptions the screen
 * makes, shows the app fonts (ViewPump) and, while in the foreground, the force-upgrade prompt.
 */
abstract class BaseActivity : AppCompatActivity(), ForceUpgradeListener {

    val navigator: AppNavigator by lazy { AppNavigator(this) }

    /** Subscriptions of this screen; the screen unsubscribes them when it goes. */
    val subscriptions: MutableList<Subscription> = ArrayList()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        DiscipleApplication.getInstance().watchForceUpgrade(this, this)
    }

    override fun onPause() {
        super.onPause()
        DiscipleApplication.getInstance().onEnterBackground()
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
