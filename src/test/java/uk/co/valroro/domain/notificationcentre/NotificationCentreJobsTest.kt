package uk.co.valroro.domain.notificationcentre

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.functions.BaseActionBarActivity
import app.navigation.AppNavigator
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.ActivitiesRoutes
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.events.EventListFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayServices
import uk.co.valroro.ilovemeuni.R

/** Jobs K1-K3 and R5: the notification centre, pushes received and the device registered for them. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreJobsTest {

    companion object {
        const val ANN = "ann@example.com"
        const val BOB = "bob@example.com"

        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Bob has an account; Ann signs in, and Bob invites her to an event, which gives her an activity. */
    private fun annInvitedByBob(): Pair<AppHost, MainActivity> {
        community.register(AppHost().launch() as BaseActionBarActivity, BOB)
        community.register(AppHost().launch() as BaseActionBarActivity, ANN, completeProfile = true)
        ActivitiesRoutes.activityBy(community.backend, BOB, ANN, "Bob invited you to Summer Fest", "/events")
        val host = AppHost()
        return host to host.launch() as MainActivity
    }

    /** The broadcast the push service sends when a push for this app arrives. */
    private fun push(host: AppHost, message: String, path: String) = host.app.sendBroadcast(
            Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.app.packageName)
                    .putExtra("message", message).putExtra("data", """{"path": "$path"}"""))

    private fun notifications(host: AppHost) = shadowOf(host.app.getSystemService(NotificationManager::class.java))

    @Test
    fun activitiesShowOnTheTabAndATapOpensTheirLink() {
        val (host, main) = annInvitedByBob()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!
        assertEquals(1, tabs.getBadge(R.id.navigation_notifications)!!.number)

        val centre = openTab(host, main, R.id.navigation_notifications) as NotificationCentreFragment
        assertTrue(host.texts().contains("Bob invited you to Summer Fest"))
        assertEquals(0, ActivitiesRoutes.newActivities(community.backend, ANN))

        centre.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()
        assertTrue(ActivitiesRoutes.activities(community.backend, ANN)[0].asJsonObject["seen"].asBoolean)
        assertTrue(shownFragment(main) is EventListFragment)
    }

    @Test
    fun withNotificationsOffThePromptOpensTheSystemSettings() {
        val (host, main) = annInvitedByBob()
        notifications(host).setNotificationsEnabled(false)

        openTab(host, main, R.id.navigation_notifications)
        assertTrue(host.texts().contains(main.getString(R.string.nc_prompt_text)))

        main.findViewById<View>(R.id.nc_prompt_open_settings)!!.performClick()
        val settings = shadowOf(host.app).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(host.app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun pushWhileTheAppIsInFrontShowsItsBanner() {
        val (host, _) = community.signIn(ANN)

        push(host, "Bob wants to be friends", "/friends/requests")
        host.settle()

        assertTrue(host.texts().contains("Bob wants to be friends"))
        assertTrue(notifications(host).allNotifications.isEmpty())
    }

    @Test
    fun pushInTheBackgroundPostsANotificationWhoseTapOpensItsLink() {
        val host = AppHost()
        community.register(host.launch() as BaseActionBarActivity, ANN, completeProfile = true)
        host.controllers.last().pause().stop()

        push(host, "Summer Fest starts soon", "/events")
        shadowOf(Looper.getMainLooper()).idle()

        val notification = notifications(host).allNotifications.single()
        assertEquals("Summer Fest starts soon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val main = AppHost().launch(shadowOf(notification.contentIntent).savedIntent) as MainActivity
        assertTrue(shownFragment(main) is EventListFragment)
    }
}
