package uk.co.valroro.activity.startup

import android.content.Intent
import app.dialog.ForceUpgradeDialogFragment
import app.functions.BaseActionBarActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.domain.account.RegisterAccountActivity
import uk.co.valroro.domain.events.EventListFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.fragment.MenuFragment
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R
import java.nio.file.Files
import java.nio.file.Paths

/** Jobs A1-A5, B7 and C1-C3: the app starts from its manifest, StartupActivity routes by the account's state, the main screen shows its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.startAt(AppHost().app.getString(R.string.disciple_server), Paths.get("src/test/resources/community.json"))
    }

    @After
    fun stopBackend() = backend.stop()

    /** Registers an account through the app's own repository, as the sign-up and profile screens do. */
    private fun register(screen: BaseActionBarActivity, completeProfile: Boolean = false) {
        val accounts = screen.accountRepository()
        val registered = accounts.registerWithAge("ann@example.com", "secret-1", 1, 1).blockingFirst()
        assertTrue(registered.toString(), registered.isRight)
        assertTrue(accounts.loginWithEmail("ann@example.com", "secret-1").blockingFirst().isRight)
        assertTrue(accounts.fetchAccount().blockingFirst().isRight)
        if (completeProfile) {
            assertTrue(accounts.downloadData().blockingFirst().isRight)
            assertTrue(accounts.fetchAccount().blockingFirst().isRight)
        }
    }

    @Test
    fun freshStartOpensWelcome() {
        assertTrue(AppHost().launch() is WelcomeImageActivity)
    }

    @Test
    fun newAccountCompletesItsProfileThenReachesTheFiveTabs() {
        register(AppHost().launch() as BaseActionBarActivity)

        val host = AppHost()
        val profile = host.launch() as RegisterAccountActivity
        profile.userNameEditText.setText("ann_smith")
        profile.findViewById<android.view.View>(R.id.update_profile_p_done_button)!!.performClick()

        val main = host.settle() as MainActivity
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.menu
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_messages, R.id.navigation_profile,
                R.id.navigation_notifications, R.id.navigation_menu), (0 until tabs.size()).map { tabs.getItem(it).itemId })
        assertTrue(backend.account("ann@example.com")!!.get("onboarding_completed").asBoolean)
        // The home tab shows the configured home section, the one feed
        assertTrue(shownFragment(main) is WallFragment)
    }

    private fun shownFragment(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun menuTabListsTheCommunitySections() {
        register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val host = AppHost()
        val main = host.launch() as MainActivity

        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!.selectedItemId = R.id.navigation_menu
        host.settle()

        assertTrue(shownFragment(main) is MenuFragment)
        assertTrue(host.texts().containsAll(listOf("Groups", "Events", "Archive")))
    }

    @Test
    fun pushLinkOpensItsScreen() {
        register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val host = AppHost()
        val push = JsonObject().apply { addProperty("data", """{"path": "/events"}""") }

        val main = host.launch(Intent(host.app, StartupActivity::class.java).putExtra(GcmReceiverNew.getPnKey(), push.toString()))

        assertTrue(shownFragment(main as MainActivity) is EventListFragment)
    }

    @Test
    fun expiredSessionIsRenewedSilently() {
        val screen = AppHost().launch() as BaseActionBarActivity
        register(screen)
        backend.expireSessions()

        assertTrue(screen.accountRepository().fetchAccount().blockingFirst().isRight)
    }

    /** Adds [settings] to the community's configuration that the backend serves. */
    private fun configure(settings: String) {
        val data = JsonParser.parseString(Files.readString(Paths.get("src/test/resources/community.json"))).asJsonObject
        val configuration = data.getAsJsonObject("configuration")
        JsonParser.parseString(settings).asJsonObject.entrySet().forEach { (key, value) -> configuration.add(key, value) }
        backend.load(JsonObject().apply { add("configuration", configuration) })
    }

    @Test
    fun accountThatMustPayOpensThePaywall() {
        configure("""{"subscriptions_enabled": true, "forced_trial_enabled": true, "iap": {"premium_subscriptions": ["premium.monthly"]}}""")
        register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)

        val screen = AppHost().launch()
        assertTrue(screen is PayWallActivityV2 || screen is PrePayWallActivity)
    }

    @Test
    fun outdatedAppIsToldToUpgrade() {
        configure("""{"min_supported_version": {"android": "999"}}""")

        val screen = AppHost().launch() as BaseActionBarActivity
        assertTrue(screen.supportFragmentManager.findFragmentByTag("force_upgrade") is ForceUpgradeDialogFragment)
    }
}
