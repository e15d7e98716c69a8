package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Job J6: an account whose e-mail is not confirmed is asked to confirm it before messaging, and can have the mail sent again. */
@RunWith(RobolectricTestRunner::class)
class EmailConfirmationJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Taps the row of the screen that shows [text], as a user does. */
    private fun tapRow(view: View, text: String): Boolean {
        if (view is TextView && view.visibility == View.VISIBLE && view.text.toString() == text) {
            var row: View = view
            while (!row.hasOnClickListeners()) row = row.parent as View
            return row.performClick()
        }
        return view is ViewGroup && (0 until view.childCount).any { tapRow(view.getChildAt(it), text) }
    }

    @Test
    fun unconfirmedAccountIsAskedToConfirmAndCanHaveTheMailSentAgain() {
        community.configure("""{"email_confirmation_enabled": true}""")
        community.backend.load(JsonParser.parseString("""{"sections": [{"type": "onefeed", "title": "Home"}, {"type": "friends", "title": "Friends"}]}""").asJsonObject)
        community.bundle("""{"friends_and_messaging_enabled": true}""")
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)

        assertTrue(tapRow(main.window.decorView, "Friends"))
        host.settle()
        val dialog = main.supportFragmentManager.findFragmentByTag(EmailConfirmationFragment::class.java.simpleName) as EmailConfirmationFragment
        dialog.requireView().findViewById<View>(R.id.email_resend_link)!!.performClick()
        host.settle()

        assertEquals(1, community.backend.signIn.confirmationMails("ann@example.com"))
        assertTrue(host.texts().contains(host.app.getString(R.string.email_confirmation_email_sent)))
    }
}
