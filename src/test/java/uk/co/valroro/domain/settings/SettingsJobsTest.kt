package uk.co.valroro.domain.settings

import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.functions.BaseActionBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.startup.WelcomeImageActivity
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.onScreen
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The settings screen reached from the profile, its name, e-mail and push settings, log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Signed in, the profile tab's settings button tapped; the profile's post button is gone with the profile. */
    private fun settings(): Triple<AppHost, MainActivity, UserSettingsFragment2> {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_profile)
        val postButton = main.findViewById<View>(R.id.floating_button)!!
        assertTrue(postButton.isShown)
        tap(host, main.findViewById<View>(R.id.settings_button)!!)
        assertFalse(postButton.isShown)
        return Triple(host, main, shownFragment(main) as UserSettingsFragment2)
    }

    /** Taps the row that shows [settings]' preference [key]. */
    private fun tap(host: AppHost, settings: PreferenceFragmentCompat, key: String) {
        val title = settings.findPreference<Preference>(key)!!.title.toString()
        val rows = settings.listView
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title && onScreen(it) }
        // Down the list to it, as a user scrolls
        while (row() == null && rows.canScrollVertically(1)) { rows.scrollBy(0, rows.height / 2); host.settle(quietMs = 200) }
        tap(host, row()!!)
    }

    /** The dialog the settings screen shows, with [text] typed in (if any). */
    private fun type(settings: UserSettingsFragment2, key: String, text: String?): View {
        val root = (settings.childFragmentManager.findFragmentByTag(key) as DialogFragment).dialog!!.window!!.decorView
        text?.let { root.findViewById<EditText>(R.id.text_input_edittext)!!.setText(it) }
        return root
    }

    /** [text] typed into the dialog and its update button tapped. */
    private fun submit(host: AppHost, settings: UserSettingsFragment2, key: String, text: String) {
        tap(host, type(settings, key, text).findViewById<View>(R.id.dialog_change_name_update_button)!!)
    }

    @Test
    fun pushToggleFromTheSettingsIsKept() {
        val (host, main, settings) = settings()

        tap(host, settings, UserSettingsFragment2.KEY_NOTIFICATIONS)
        tap(host, shownFragment(main) as NotificationSettingsFragment, NotificationSettingsFragment.KEY_NOTIFICATIONS)

        assertFalse(community.backend.account("ann@example.com")!!.get("notifications_enabled").asBoolean)
    }

    @Test
    fun changedNameIsSaved() {
        val (host, _, settings) = settings()

        tap(host, settings, UserSettingsFragment2.KEY_NAME)
        submit(host, settings, UserSettingsFragment2.KEY_NAME, "Ann Smith")

        assertEquals("Ann Smith", community.backend.account("ann@example.com")!!.get("display_name").asString)
        // The dialog opens again with the new name
        tap(host, settings, UserSettingsFragment2.KEY_NAME)
        assertEquals("Ann Smith", type(settings, UserSettingsFragment2.KEY_NAME, null).findViewById<EditText>(R.id.text_input_edittext)!!.text.toString())
    }

    @Test
    fun takenNameShowsWhyItWasRefused() {
        val bob = AppHost().launch() as BaseActionBarActivity
        community.register(bob, "bob@example.com")
        assertTrue(bob.accountRepository().updateProfile(null, null, null, null, null, "Bob Stone", false).blockingFirst().isRight)
        val (host, main, settings) = settings()

        tap(host, settings, UserSettingsFragment2.KEY_NAME)
        submit(host, settings, UserSettingsFragment2.KEY_NAME, "Bob Stone")

        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.error_message_user_taken)))
        assertTrue(community.backend.account("ann@example.com")!!.get("display_name").isJsonNull)
    }

    @Test
    fun changedEmailIsSaved() {
        val (host, _, settings) = settings()

        tap(host, settings, UserSettingsFragment2.KEY_EMAIL)
        submit(host, settings, UserSettingsFragment2.KEY_EMAIL, "ann.smith@example.com")

        assertNotNull(community.backend.account("ann.smith@example.com"))
    }

    @Test
    fun invalidEmailIsRefused() {
        val (host, main, settings) = settings()

        tap(host, settings, UserSettingsFragment2.KEY_EMAIL)
        val dialog = type(settings, UserSettingsFragment2.KEY_EMAIL, "ann.smith")
        host.settle()

        assertEquals(main.getString(R.string.error_message_validate_email), dialog.findViewById<EditText>(R.id.text_input_edittext)!!.error)
        assertFalse(dialog.findViewById<View>(R.id.dialog_change_name_update_button)!!.isEnabled)
    }

    @Test
    fun logOutEndsTheSessionAndLandsOnTheWelcomeScreen() {
        val (host, main, settings) = settings()
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "device-1")

        tap(host, settings, UserSettingsFragment2.KEY_LOGOUT)

        assertTrue(host.current is WelcomeImageActivity)
        assertTrue(AppHost().launch() is WelcomeImageActivity)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
