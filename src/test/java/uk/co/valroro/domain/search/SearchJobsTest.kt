package uk.co.valroro.domain.search

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.functions.BaseActionBarActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Search from a search link, its results, member search; the events it records reach the backend. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Rob is a member; Ann (who follows the hashtag [followed], if any) signs in and follows a search link for [query]. */
    private fun search(query: String, followed: String? = null): Pair<AppHost, MainActivity> {
        val rob = AppHost().launch() as BaseActionBarActivity
        community.register(rob, "rob@example.com")
        assertTrue(rob.accountRepository().updateProfile(null, null, null, null, null, "Rob Stone", false).blockingFirst().isRight)
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        followed?.let { community.backend.feed.follow(community.backend.account("ann@example.com")!!["id"].asLong, it) }
        val host = AppHost()
        val link = JsonObject().apply { addProperty("data", """{"path": "/search?query=$query"}""") }
        val main = host.launch(Intent(host.app, StartupActivity::class.java).putExtra(GcmReceiverNew.getPnKey(), link.toString()))
        return host to main as MainActivity
    }

    /** Taps the list row that shows [text]. */
    private fun tapRow(host: AppHost, main: MainActivity, text: String) {
        var view: View = find(main.window.decorView, text)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        Community.tap(host, view)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun searchListsHashtagsThatOpenTheirFeed() {
        val (host, main) = search("ro")

        assertTrue(shownFragment(main) is SearchFragment)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("rock", "roadtrip")))
        tapRow(host, main, "rock")
        assertTrue(shownFragment(main) is WallFragment)
    }

    @Test
    fun theFollowedHashtagsShowOnceTheSearchIsCleared() {
        val (host, main) = search("ro", followed = "rock")

        (shownFragment(main) as SearchFragment).searchView!!.setQuery("", false)
        host.settle()
        assertTrue(host.texts().toString(), host.texts().contains("#rock"))
    }

    @Test
    fun searchListsMembersWhoOpenTheirProfile() {
        val (host, main) = search("rob")

        assertTrue(host.texts().toString(), host.texts().contains("Rob Stone"))
        tapRow(host, main, "Rob Stone")
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun memberSearchListsAllMembersFound() {
        val (host, main) = search("rob")

        Community.tap(host, main.findViewById<View>(R.id.search_header_see_all)!!)
        assertTrue(shownFragment(main) is SearchMembersFragment)
        tapRow(host, main, "Rob Stone")
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun searchEventsReachTheBackend() {
        search("ro")

        assertTrue(community.backend.analytics.events(), community.backend.analytics.events().contains("search"))
    }
}
