package uk.co.valroro.domain.events

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Jobs H1-H3: the events list with its answers and buttons, an event, and who is going. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class EventsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private fun openEvents(): Pair<AppHost, MainActivity> {
        val (host, main) = community.signIn("amy@example.com")
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Events")
        assertTrue(shownFragment(main) is EventListFragment)
        return host to main
    }

    /** Taps a button that leaves the app and gives what it asked Android to start. */
    private fun tapOutOfTheApp(host: AppHost, text: String): Intent {
        val button = host.current.window.decorView.findViewsWithText(text)
        button.single().performClick()
        return shadowOf(host.app).nextStartedActivity
    }

    private fun android.view.View.findViewsWithText(text: String) =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun eventsListShowsTheEventsTakesAnAnswerAndOpensTheButtonsLinks() {
        val (host, _) = openEvents()
        assertTrue(host.texts().containsAll(listOf("Summer Tour: London", "Spring Show: Leeds", "0 attending")))

        tap(host, "Going")
        assertEquals("going", community.backend.events.rsvpOf("amy@example.com", 501))
        assertTrue(host.texts().contains("1 attending"))

        val browser = tapOutOfTheApp(host, "Tickets")
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://tickets.example.com/london", browser.dataString)
        val mail = tapOutOfTheApp(host, "Ask us")
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals("mailto:shows@example.com", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun premiumButtonShowsTheSubscriptionDialogToAnUnpaidAccount() {
        val (host, main) = openEvents()

        tap(host, "Live stream")
        assertTrue(main.supportFragmentManager.findFragmentByTag("NO_SUB") is NoSubscriptionDialogV2)
    }

    @Test
    fun eventOpensAndTakesTheUsersAnswer() {
        val (host, main) = openEvents()

        tap(host, "Summer Tour: London")
        assertTrue(shownFragment(main) is EventViewFragment)
        assertTrue(host.texts().containsAll(listOf("Summer Tour: London", "The first night of the tour")))

        tap(host, "Interested")
        assertEquals("interested", community.backend.events.rsvpOf("amy@example.com", 501))
    }

    @Test
    fun attendeesListShowsWhoIsGoing() {
        val (bobHost, _) = community.signIn("bob@example.com").also { openTab(it.first, it.second, R.id.navigation_menu) }
        tap(bobHost, "Events")
        tap(bobHost, "Going")
        val (host, main) = openEvents()

        tap(host, "1 attending")
        val attendees = shownFragment(main) as MembersFragment
        assertEquals(MembersFragment.MembersType.EVENT, attendees.type)
        val list = attendees.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // The members header, then the one going
        list.getChildAt(1).performClick()
        host.settle()
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }
}
