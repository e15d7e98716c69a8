package app.dialog

import android.view.View
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** An account whose e-mail is not confirmed is asked to confirm it before messaging, and can have the mail sent again. */
@RunWith(RobolectricTestRunner::class)
class EmailConfirmationJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun unconfirmedAccountIsAskedToConfirmAndCanHaveTheMailSentAgain() {
        community.configure("""{"email_confirmation_enabled": true}""")
        community.backend.load(JsonParser.parseString("""{"sections": [{"type": "onefeed", "title": "Home"}, {"type": "friends", "title": "Friends"}]}""").asJsonObject)
        community.bundle("""{"friends_and_messaging_enabled": true}""")
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)

        tap(host, "Friends")
        val dialog = main.supportFragmentManager.findFragmentByTag(EmailConfirmationFragment::class.java.simpleName) as EmailConfirmationFragment
        tap(host, dialog.requireView().findViewById<View>(R.id.email_resend_link)!!)

        assertEquals(1, community.backend.signIn.confirmationMails("ann@example.com"))
        assertTrue(host.texts().contains(host.app.getString(R.string.email_confirmation_email_sent)))
        // With no connection, the mail is not said to be sent
        community.backend.stop()
        tap(host, dialog.requireView().findViewById<View>(R.id.email_resend_link)!!)
        assertTrue(host.texts().contains(host.app.getString(R.string.error_generic)))
    }
}
