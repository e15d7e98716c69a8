package uk.co.valroro.domain.groups

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.functions.BaseActionBarActivity
import app.member.request.MemberRequestViewHolder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.deeplink.GcmReceiverNew
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.groupInfo.GroupInfoFragment
import uk.co.valroro.domain.groupselect.SelectGroupActivity
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.domain.members.adapter.MemberViewHolder
import uk.co.valroro.domain.search.SearchFragment
import uk.co.valroro.domain.wall.PostOnWallFragment
import uk.co.valroro.domain.wall.WallFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.domain.wall.FeedJobsTest.Companion.show
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.onScreen
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The groups dashboard, a group's info, its members and join requests; the groups the posting screen offers after a join or leave. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** A new user who opens a link to [path] from a push, as the app starts. */
    private fun openLink(email: String, path: String): Pair<AppHost, MainActivity> {
        community.register(AppHost().launch() as BaseActionBarActivity, email, completeProfile = true)
        val host = AppHost()
        val push = JsonObject().apply { addProperty("data", """{"path": "$path"}""") }
        return host to host.launch(Intent(host.app, StartupActivity::class.java).putExtra(GcmReceiverNew.getPnKey(), push.toString())) as MainActivity
    }

    private fun groupInfo(host: AppHost, main: MainActivity): GroupInfoFragment {
        tap(host, "Group info")
        return shownFragment(main) as GroupInfoFragment
    }

    private fun MainActivity.shows(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun dashboardShowsTheUsersGroupsAndOpensTheirWalls() {
        val (host, main) = community.signIn("amy@example.com")
        openTab(host, main, R.id.navigation_menu)

        tap(host, "Groups")
        assertTrue(shownFragment(main) is GroupsFragment)
        assertTrue(host.texts().containsAll(listOf("Lobby", "Crew")))
        assertFalse(host.texts().contains("Music"))
        // The footer, shown as there are groups to discover, opens the search
        tap(host, "Discover more groups")
        assertTrue(shownFragment(main) is SearchFragment)
        main.onBackPressed()
        host.settle()

        tap(host, "Lobby")
        assertEquals("lobby", (shownFragment(main) as WallFragment).getGroupKey())
    }

    @Test
    fun dashboardCountsThePostsOthersWroteSinceTheWallWasReadAndOpeningItClearsThem() {
        val (host, main) = community.signIn("amy@example.com")
        community.other("bob@example.com", "Bob").call("POST", "/api/v1/posts", """{"wall": "lobby", "content": "Hello lobby"}""")
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Groups")
        val grid = shownFragment(main)!!.view!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        fun lobbyBadge() = (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_one_feed_group_name)?.text.toString() == "Lobby" }.findViewById<TextView>(R.id.item_group_badge)!!
        assertEquals("1", lobbyBadge().text.toString())
        assertTrue(Community.onScreen(lobbyBadge()))

        tap(host, "Lobby")
        main.onBackPressed()
        host.settle()
        assertTrue(shownFragment(main) is GroupsFragment)
        assertFalse(lobbyBadge().isShown)
    }

    @Test
    fun groupInfoJoinsAnOpenGroupThenLeavesIt() {
        val (host, main) = openLink("bob@example.com", "/groups/music")
        groupInfo(host, main)

        tap(host, "Join group")
        assertTrue(community.backend.groups.groupsOf("bob@example.com").contains("music"))
        assertEquals("music", (shownFragment(main) as WallFragment).getGroupKey())

        groupInfo(host, main)
        tap(host, "Leave group")
        tap(host, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(community.backend.groups.groupsOf("bob@example.com").contains("music"))
        assertTrue(main.shows(R.id.group_info_button_join))
        // Nor does the posting screen offer it any more
        main.onBackPressed()
        host.settle()
        assertEquals(listOf("Lobby"), offeredGroups(host, main))
    }

    @Test
    fun aJoinedGroupIsOfferedOnThePostingScreenByItsName() {
        val (host, main) = openLink("bob@example.com", "/groups/music")
        groupInfo(host, main)
        tap(host, "Join group")

        assertEquals(listOf("Lobby", "Music"), offeredGroups(host, main))
        assertEquals("Music", (shownFragment(main) as PostOnWallFragment).groupName.text.toString())
    }

    /** The groups that the posting screen's picker offers: opened from the floating button, then the screen's group label. */
    private fun offeredGroups(host: AppHost, main: MainActivity): List<String> {
        tap(host, main.findViewById<View>(R.id.floating_button)!!)
        tap(host, (shownFragment(main) as PostOnWallFragment).groupName)
        val rows = (host.current as SelectGroupActivity).findViewById<RecyclerView>(R.id.recycler_view)!!
        val names = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.select_group_name) }
        assertTrue(names.all { onScreen(it) })
        return names.map { it.text.toString() }.sorted()
    }

    @Test
    fun closedGroupTakesARequestNotAMembershipAndTheRequestCanBeCancelled() {
        val (host, main) = openLink("bob@example.com", "/groups/crew")
        groupInfo(host, main)

        tap(host, "Request to join")
        assertEquals(listOf("bob@example.com"), community.backend.groups.requestsOf("crew"))
        assertFalse(community.backend.groups.groupsOf("bob@example.com").contains("crew"))
        assertTrue(main.shows(R.id.group_info_button_cancel))

        tap(host, "Cancel request")
        assertTrue(community.backend.groups.requestsOf("crew").isEmpty())
        assertTrue(main.shows(R.id.group_info_button_request_to_join))
    }

    @Test
    fun adminApprovesARequestAndAsksAMemberToBeAFriend() {
        val (bobHost, bobMain) = openLink("bob@example.com", "/groups/crew")
        groupInfo(bobHost, bobMain)
        tap(bobHost, "Request to join")
        community.register(AppHost().launch() as BaseActionBarActivity, "dan@example.com", completeProfile = true)
        val (host, main) = community.signIn("amy@example.com")
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Groups")
        tap(host, "Crew")
        groupInfo(host, main)

        tap(host, "See all")
        val list = (shownFragment(main) as MembersFragment).view!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // The one member besides the admin herself can be asked to be a friend
        tap(host, show(list, rows().filterIsInstance<MemberViewHolder>().single { it.itemView.findViewById<View>(R.id.addFriendLayout)!!.visibility == View.VISIBLE }
            .itemView.findViewById<View>(R.id.addFriendLayout)!!))
        val amyId = community.backend.account("amy@example.com")!!.get("id").asLong
        assertEquals(listOf(amyId), community.backend.groups.friendRequestsTo("dan@example.com"))
        // Tapped again, the request is taken back
        tap(host, host.app.getString(R.string.user_friend_requested))
        assertTrue(community.backend.groups.friendRequestsTo("dan@example.com").isEmpty())

        tap(host, show(list, rows().filterIsInstance<MemberRequestViewHolder>().single().itemView.findViewById<View>(R.id.btn_accept)!!))
        assertTrue(community.backend.groups.groupsOf("bob@example.com").contains("crew"))
        assertTrue(community.backend.groups.requestsOf("crew").isEmpty())

        tap(host, show(list, rows().filterIsInstance<MemberViewHolder>().first { it.itemView.findViewById<View>(R.id.addFriendLayout)!!.visibility == View.VISIBLE }
            .itemView))
        assertTrue(shownFragment(main) is FriendAccountFragment)
    }

    @Test
    fun eachKindOfGroupLinkOpensItsWall() {
        for ((path, key) in listOf("/groups/covers" to "covers", "/fanwalls/fans" to "fans", "/walls/music" to "music")) {
            val (_, main) = openLink("$key@example.com", path)
            val wall = shownFragment(main) as WallFragment
            assertEquals(key, wall.getGroupKey())
            // The fan wall opens with its group
            assertEquals(key == "fans", wall.arguments!!.getParcelable<Group>("group")?.isFan == true)
        }
    }
}
