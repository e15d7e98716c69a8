package uk.co.valroro.activity.startup

import android.content.Intent
import android.widget.TextView
import app.dialog.ForceUpgradeDialogFragment
import app.functions.BaseActionBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.domain.account.RegisterAccountActivity
import uk.co.valroro.domain.events.EventListFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.fragment.MenuFragment
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.png
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The app starts from its manifest, StartupActivity routes by the account's state, the main screen shows its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun freshStartOpensWelcome() {
        assertTrue(AppHost().launch() is WelcomeImageActivity)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as Android does
    fun newAccountCompletesItsProfileThenReachesTheFiveTabs() {
        community.register(AppHost().launch() as BaseActionBarActivity)

        val host = AppHost()
        val profile = host.launch() as RegisterAccountActivity
        profile.userNameEditText.setText("ann_smith")
        // The user picks a large picture from the gallery as the avatar
        Community.tap(host, profile.avatarImage)
        Community.pickPicture(host, profile, Intent.ACTION_CHOOSER, png(1600, 1200))
        Community.tap(host, profile.findViewById<android.view.View>(R.id.update_profile_p_done_button)!!)
        host.settleUntil { host.current is MainActivity }
        assertEquals(1, community.backend.uploads.keys().size)

        val main = host.current as MainActivity
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.menu
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_messages, R.id.navigation_profile,
                R.id.navigation_notifications, R.id.navigation_menu), (0 until tabs.size()).map { tabs.getItem(it).itemId })
        assertTrue(community.backend.account("ann@example.com")!!.get("onboarding_completed").asBoolean)
        // The home tab shows the configured home section, the one feed
        assertTrue(shownFragment(main) is WallFragment)
    }

    @Test
    fun menuTabListsTheCommunitySections() {
        val (host, main) = community.signIn()

        assertTrue(openTab(host, main, R.id.navigation_menu) is MenuFragment)
        assertTrue(host.texts().containsAll(listOf("Groups", "Events", "Archive")))
    }

    @Test
    fun pushLinkOpensItsScreen() {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val host = AppHost()
        val push = JsonObject().apply { addProperty("data", """{"path": "/events"}""") }

        val main = host.launch(Intent(host.app, StartupActivity::class.java).putExtra(GcmReceiverNew.getPnKey(), push.toString()))

        assertTrue(shownFragment(main as MainActivity) is EventListFragment)
    }

    @Test
    fun expiredSessionIsRenewedSilently() {
        val screen = AppHost().launch() as BaseActionBarActivity
        community.register(screen)
        community.backend.expireSessions()

        assertTrue(screen.accountRepository().fetchAccount().blockingFirst().isRight)
    }

    @Test
    fun accountThatMustPayOpensThePaywall() {
        community.configure("""{"subscriptions_enabled": true, "forced_trial_enabled": true, "iap": {"premium_subscriptions": ["premium.monthly"]}}""")
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)

        val screen = AppHost().launch()
        assertTrue(screen is PayWallActivityV2 || screen is PrePayWallActivity)
    }

    @Test
    fun outdatedAppIsToldToUpgrade() {
        community.configure("""{"min_supported_version": {"android": "999"}}""")

        val screen = AppHost().launch() as BaseActionBarActivity
        assertTrue(screen.supportFragmentManager.findFragmentByTag("force_upgrade") is ForceUpgradeDialogFragment)
    }

    @Test
    fun softUpgradeIsOfferedOnTheFirstScreenAfterTheSplash() {
        community.bundle("""{"enterprise_distribution": true}""")
        community.configure("""{"enterprise_distribution": {"android_install_version": "999"}}""")

        val screen = AppHost().launch() as WelcomeImageActivity
        val prompt = (screen.supportFragmentManager.findFragmentByTag("force_upgrade") as ForceUpgradeDialogFragment).dialog!!
        assertTrue(prompt.isShowing)
        val title = prompt.findViewById<TextView>(R.id.headerTitle)!!
        assertEquals(screen.getString(R.string.upgrade_title), title.text.toString())
        assertTrue(Community.onScreen(title))
    }
}
