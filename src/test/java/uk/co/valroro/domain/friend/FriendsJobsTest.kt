package uk.co.valroro.domain.friend

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.friends.list.FriendsListFragment
import app.functions.BaseActionBarActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerFragment
import uk.co.valroro.domain.messages.ChatFragment2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R
import java.time.Duration

/** Another user's profile and its friend actions; their friends and followers. */
@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Ann signs up; [before] sets the community up; a link to Bob's profile (users/{id}) then starts Ann's app. */
    private fun annOpensBobsProfile(before: (Community.OtherUser, Long) -> Unit = { _, _ -> }): Triple<AppHost, MainActivity, Community.OtherUser> {
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        val bob = community.other("bob@example.com", "Bob")
        before(bob, community.backend.account("ann@example.com")!!["id"].asLong)
        val host = AppHost()
        val push = JsonObject().apply { addProperty("data", """{"path": "/users/${bob.id}"}""") }
        val main = host.launch(Intent(host.app, StartupActivity::class.java).putExtra(GcmReceiverNew.getPnKey(), push.toString())) as MainActivity
        assertTrue(shownFragment(main) is FriendAccountFragment)
        return Triple(host, main, bob)
    }

    private fun tap(host: AppHost, main: MainActivity, id: Int) {
        Community.tap(host, shownFragment(main)!!.requireView().findViewById<View>(id)!!)
    }

    @Test
    fun profileShowsTheUsersPostsFollowsSendsAFriendRequestAndMessagesTheUser() {
        val (host, main, bob) = annOpensBobsProfile { bob, _ -> bob.call("POST", "/api/v1/posts", """{"content": "Hello from Bob", "wall": "general"}""") }
        assertTrue(host.texts().containsAll(listOf("Bob", "0 followers", "Follow", "Add friend", "Hello from Bob")))

        tap(host, main, R.id.friend_header_follow)
        assertEquals(1, bob.call("GET", "/api/v2/users/${bob.id}/followers")["users"].asJsonArray.size())
        assertTrue(host.texts().containsAll(listOf("1 followers", "Unfollow")))

        tap(host, main, R.id.friend_header_friend)
        assertEquals(1, bob.call("GET", "/api/v1/friend_requests")["friend_requests"].asJsonArray.size())
        assertTrue(host.texts().contains("Cancel request"))

        tap(host, main, R.id.friend_header_message)
        assertTrue(shownFragment(main) is ChatFragment2)
        assertEquals(1, bob.call("GET", "/api/v1/conversations")["conversations"].asJsonArray.size())
    }

    @Test
    fun theirRequestAcceptedOnTheProfileMakesAFriend() {
        val (host, main, bob) = annOpensBobsProfile { bob, ann -> bob.call("POST", "/api/v1/friend_requests", """{"receiver_id": $ann}""") }

        tap(host, main, R.id.friend_header_friend)

        assertEquals("friend", bob.call("GET", "/api/v1/friendships")["friendships"].asJsonArray[0].asJsonObject["friend"].asJsonObject["relationship"].asString)
        assertTrue(host.texts().contains("Friends"))
    }

    @Test
    fun theirRequestIgnoredOnTheProfileMakesNoFriend() {
        val (host, main, bob) = annOpensBobsProfile { bob, ann -> bob.call("POST", "/api/v1/friend_requests", """{"receiver_id": $ann}""") }

        tap(host, main, R.id.friend_header_ignore)

        assertEquals(0, bob.call("GET", "/api/v1/friendships")["friendships"].asJsonArray.size())
        assertTrue(host.texts().contains("Add friend"))
    }

    @Test
    fun blockedFromTheProfileTheUserNoLongerFindsTheBlocker() {
        val (host, main, bob) = annOpensBobsProfile()
        val ann = community.backend.account("ann@example.com")!!["id"].asLong
        val bobFinds = { bob.call("GET", "/api/v1/accounts")["users"].asJsonArray.map { it.asJsonObject["id"].asLong } }
        assertTrue(bobFinds().contains(ann))

        tap(host, main, R.id.friend_header_more)
        Community.tap(host, shadowOf(host.app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_block)!!)
        Community.tap(host, ShadowDialog.getLatestDialog().findViewById<View>(R.id.button2)!!)

        assertFalse(bobFinds().contains(ann))
    }

    @Test
    fun friendsPagerListsTheUsersFriendsAndFollowers() {
        val (host, main, _) = annOpensBobsProfile { bob, _ ->
            val carol = community.other("carol@example.com", "Carol")
            carol.call("POST", "/api/v2/users/${bob.id}/follow")
            carol.call("POST", "/api/v1/friend_requests", """{"receiver_id": ${bob.id}}""")
            bob.call("POST", "/api/v1/friend_requests/${carol.id}/accept")
        }

        tap(host, main, R.id.friend_header_followers)

        assertTrue(shownFragment(main) is FriendsPagerFragment)
        val tabs = shownFragment(main)!!.childFragmentManager.fragments.filterIsInstance<FriendsListFragment>()
        assertEquals(3, tabs.size)
        // Bob's friends and followers: Carol; the users he follows: none
        assertEquals(listOf(listOf(), listOf("Carol"), listOf("Carol")), tabs.map { tab -> tab.adapter.getCurrentItems().map { it.displayName } }.sortedBy { it.size })
        // The followers tab shows Carol, with no empty-list text over her
        val followers = tabs.single { Community.onScreen(it.requireView()) }
        assertFalse(Community.onScreen(followers.requireView().findViewById<View>(R.id.tv_emtpy_message)!!))
    }

    @Test
    fun aRequestSentToSomeoneInAListIsCancelledFromTheirRow() {
        lateinit var carol: Community.OtherUser
        val (host, main, _) = annOpensBobsProfile { bob, ann ->
            carol = community.other("carol@example.com", "Carol")
            carol.call("POST", "/api/v2/users/${bob.id}/follow")
            community.device("ann@example.com").call("POST", "/api/v1/friend_requests", """{"receiver_id": ${carol.id}}""")
        }
        tap(host, main, R.id.friend_header_followers)

        Community.tap(host, host.app.getString(R.string.user_friend_requested))

        assertEquals(0, carol.call("GET", "/api/v1/friend_requests")["friend_requests"].asJsonArray.size())
        assertTrue(shownFragment(main) is FriendsPagerFragment)
    }

    @Test
    fun aTabsNextPageLoadsAtTheEndOfItsList() {
        val (host, main, _) = annOpensBobsProfile { bob, _ ->
            (1..21).forEach { community.other("fan$it@example.com", "Fan $it").call("POST", "/api/v2/users/${bob.id}/follow") }
        }
        tap(host, main, R.id.friend_header_followers)
        val followers = shownFragment(main)!!.childFragmentManager.fragments.filterIsInstance<FriendsListFragment>()
            .first { it.adapter.getCurrentItems().isNotEmpty() }
        assertEquals(20, followers.adapter.getCurrentItems().size)

        followers.recyclerView!!.scrollBy(0, 100000)
        host.settle()

        assertEquals(21, followers.adapter.getCurrentItems().size)
    }

    @Test
    fun anEmptyFriendsTabAddsTheUserAsFriendAndTakesItBack() {
        val (host, main, bob) = annOpensBobsProfile()
        tap(host, main, R.id.friend_header_following)
        Community.tap(host, shownFragment(main)!!.requireView().findViewById<TabLayout>(R.id.pager_title_strip)!!.getTabAt(0)!!.view)
        // The pager slides to the tab over the frames the device draws
        val window = main.window.decorView
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))) }
        val friends = shownFragment(main)!!.childFragmentManager.fragments.filterIsInstance<FriendsListFragment>()
            .first { Community.onScreen(it.requireView().findViewById<View>(R.id.tv_emtpy_message)!!) }

        Community.tap(host, friends.requireView().findViewById<View>(R.id.add_as_friend)!!)
        assertEquals(1, bob.call("GET", "/api/v1/friend_requests")["friend_requests"].asJsonArray.size())

        Community.tap(host, friends.requireView().findViewById<View>(R.id.button_cancel_request)!!)
        assertEquals(0, bob.call("GET", "/api/v1/friend_requests")["friend_requests"].asJsonArray.size())
    }
}
