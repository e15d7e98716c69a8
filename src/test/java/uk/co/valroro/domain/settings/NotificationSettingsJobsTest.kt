package uk.co.valroro.domain.settings

import android.widget.TextView
import androidx.preference.SwitchPreferenceCompat
import app.navigation.AppNavigator
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.ActivitiesRoutes
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore

/** The notification preferences show the account's blocks, and a change is kept. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Opens the notification preferences, as the settings screen's notifications row does. */
    private fun open(host: AppHost, main: MainActivity): NotificationSettingsFragment {
        AppNavigator(main).openNotificationSettings()
        host.settle()
        return shownFragment(main) as NotificationSettingsFragment
    }

    private fun NotificationSettingsFragment.switch(key: String) = findPreference<SwitchPreferenceCompat>(key)!!

    @Test
    fun aTurnedOffKindIsBlockedAndShowsOffOnReopening() {
        val (host, main) = community.signIn()
        val settings = open(host, main)
        assertTrue(settings.switch("likes").isChecked)

        val rows = settings.listView
        Community.tap(host, (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { row -> row.findViewById<TextView>(android.R.id.title)?.text?.toString() == "Likes" })
        assertTrue(ActivitiesRoutes.notificationBlocks(community.backend, "ann@example.com")["likes"].asBoolean)

        val reopened = open(host, main)
        assertFalse(reopened.switch("likes").isChecked)
        assertTrue(reopened.switch("posts").isChecked)
    }
}
