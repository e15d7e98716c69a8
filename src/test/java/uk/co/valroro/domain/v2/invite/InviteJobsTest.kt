package uk.co.valroro.domain.v2.invite

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The menu's invite button opens the invite screen, whose referral link is copied to the clipboard. */
@RunWith(RobolectricTestRunner::class)
class InviteJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun inviteLinkIsShownAndCopied() {
        community.configure("""{"invitation_link_more_menu_enabled": true}""")
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)

        Community.tap(host, main.findViewById<View>(R.id.invite_button)!!)
        assertTrue(shownFragment(main) is InviteFragment)
        val link = "https://invite.example.com/" + community.backend.account("ann@example.com")!!.get("id").asString
        assertTrue(host.texts().toString(), host.texts().contains(link))

        Community.tap(host, main.findViewById<View>(R.id.copy_button)!!)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
