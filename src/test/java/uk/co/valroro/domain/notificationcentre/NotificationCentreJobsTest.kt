package uk.co.valroro.domain.notificationcentre

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.functions.BaseActionBarActivity
import app.navigation.AppNavigator
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import uk.co.valroro.domain.comments.CommentsFragment
import uk.co.valroro.domain.events.EventListFragment
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayServices
import uk.co.valroro.ilovemeuni.R

/** The notification centre, pushes received and the device registered for them. */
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

    /** Ann signs up; Bob (on his own device) asks her to be his friend, which gives her an activity. */
    private fun annAskedByBob(): Pair<AppHost, MainActivity> {
        community.register(AppHost().launch() as BaseActionBarActivity, ANN, completeProfile = true)
        community.other(BOB, "Bob").call("POST", "/api/v1/friend_requests", """{"receiver_id": ${community.backend.account(ANN)!!["id"].asLong}}""")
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
        val (host, main) = annAskedByBob()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)!!
        assertEquals(1, tabs.getBadge(R.id.navigation_notifications)!!.number)

        openTab(host, main, R.id.navigation_notifications)
        assertTrue(host.texts().contains("Bob sent you a friend request"))
        assertEquals(0, ActivitiesRoutes.newActivities(community.backend, ANN))
        assertFalse(tabs.getBadge(R.id.navigation_notifications)!!.isVisible)

        tap(host, "Bob sent you a friend request")
        assertTrue(ActivitiesRoutes.activities(community.backend, ANN)[0].asJsonObject["seen"].asBoolean)
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun aLikeActivityOpensThePostsComments() {
        community.register(AppHost().launch() as BaseActionBarActivity, ANN, completeProfile = true)
        val post = community.device(ANN).call("POST", "/api/v1/posts", """{"content": "Hello from Ann", "wall": "general"}""")["post"].asJsonObject["id"].asLong
        community.other(BOB, "Bob").call("POST", "/api/v1/posts/$post/like")
        val host = AppHost()
        val main = host.launch() as MainActivity
        openTab(host, main, R.id.navigation_notifications)

        tap(host, "Bob liked your post")
        assertTrue(shownFragment(main) is CommentsFragment)
        assertTrue(host.texts().contains("Hello from Ann"))
    }

    @Test
    fun withNotificationsOffThePromptOpensTheSystemSettings() {
        val (host, main) = annAskedByBob()
        notifications(host).setNotificationsEnabled(false)

        openTab(host, main, R.id.navigation_notifications)
        assertTrue(host.texts().contains(main.getString(R.string.nc_prompt_text)))

        tap(host, main.findViewById<View>(R.id.nc_prompt_open_settings)!!)
        val settings = host.elsewhere.last()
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

    @Test
    @Config(shadows = [PlayServices::class])
    fun signingUpSendsTheDevicesPushTokenWhichTheBackendKeeps() {
        val host = AppHost()
        host.launch()
        tap(host, host.current.findViewById<View>(R.id.getstarted)!!)
        host.current.findViewById<EditText>(R.id.reg_email)!!.setText(ANN)
        host.current.findViewById<EditText>(R.id.reg_password)!!.setText("secret-12")
        tap(host, host.current.findViewById<View>(R.id.sign_up_p_sign_up_button)!!)

        val registered = { community.backend.account(ANN) != null && ActivitiesRoutes.deviceTokens(community.backend, ANN).size() > 0 }
        host.settleUntil(15000, registered)
        val sent = ActivitiesRoutes.deviceTokens(community.backend, ANN).single().asJsonObject
        assertEquals(GoogleCloudMessaging.getInstance(host.app).register(host.app.getString(R.string.gcm_sender)), sent["token"].asString)
    }
}
