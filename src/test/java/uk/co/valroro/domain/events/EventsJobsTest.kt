package uk.co.valroro.domain.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.domain.v2.paywall.NoSubscriptionDialogV2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.onScreen
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The events list with its answers and buttons, an event, and who is going. */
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
        tap(host, button.single())
        return host.elsewhere.last()
    }

    private fun android.view.View.findViewsWithText(text: String) =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun eventsListShowsTheEventsTakesAnAnswerAndOpensTheButtonsLinks() {
        val (host, _) = openEvents()
        assertTrue(host.texts().containsAll(listOf("Summer Tour: London", "Spring Show: Leeds", "Be the first to go!")))

        tap(host, "Respond")
        tap(host, "Going")
        assertEquals("going", community.backend.events.rsvpOf("amy@example.com", 501))
        assertTrue(host.texts().contains("You are going"))

        val browser = tapOutOfTheApp(host, "Tickets")
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://tickets.example.com/london", browser.dataString)
        val mail = tapOutOfTheApp(host, "Ask us")
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals("mailto:shows@example.com", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun onlyAnEventStillToComeTakesAnswersAndItShowsTheFriendsGoing() {
        val (host, main) = community.signIn("amy@example.com")
        val amy = community.device("amy@example.com")
        val bob = community.other("bob@example.com", "Bob")
        bob.call("POST", "/api/v1/friend_requests", """{"receiver_id": ${amy.id}}""")
        amy.call("POST", "/api/v1/friend_requests/${bob.id}/accept")
        bob.call("POST", "/api/v2/events/501/rsvp", """{"value": "going"}""")
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Events")
        val rows = (shownFragment(main) as EventListFragment).recyclerView!!
        fun row(title: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.event_entry_name)?.text.toString() == title }

        val london = row("Summer Tour: London")
        assertTrue(onScreen(london.findViewById(R.id.event_entry_image)!!))
        assertEquals("Bob is going", london.findViewById<TextView>(R.id.friends_names_assistants)!!.text.toString())
        assertTrue(onScreen(london.findViewById(R.id.friend_avatar_1)!!))
        // Past and taking no answers: its date on the card, and no answers to give
        val leeds = row("Spring Show: Leeds")
        assertTrue(onScreen(leeds.findViewById(R.id.event_item_calendar)!!))
        assertTrue(host.texts().contains("Apr"))
        assertFalse(leeds.findViewById<View>(R.id.item_gigsevent_rsvp)!!.isShown)
        assertEquals(1, host.texts().count { it == "Respond" })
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

        assertTrue(onScreen(main.findViewById(R.id.event_image)!!))

        tap(host, "Respond")
        tap(host, "Interested")
        assertEquals("interested", community.backend.events.rsvpOf("amy@example.com", 501))
    }

    @Test
    fun attendeesListShowsWhoIsGoing() {
        val (bobHost, _) = community.signIn("bob@example.com").also { openTab(it.first, it.second, R.id.navigation_menu) }
        tap(bobHost, "Events")
        tap(bobHost, "Respond")
        tap(bobHost, "Going")
        val (host, main) = openEvents()
        val amy = community.device("amy@example.com")
        val bob = community.device("bob@example.com")
        bob.call("POST", "/api/v1/friend_requests", """{"receiver_id": ${amy.id}}""")
        amy.call("POST", "/api/v1/friend_requests/${bob.id}/accept")

        tap(host, "1 member is going")
        val attendees = shownFragment(main) as MembersFragment
        assertEquals(MembersFragment.MembersType.EVENT, attendees.type)
        val list = attendees.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        // Bob is already Amy's friend: no "Add friend" on his row
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.addFriendLayout)!!.visibility)
        // The members header, then the one going
        tap(host, list.getChildAt(1))
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }
}
