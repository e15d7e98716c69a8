package uk.co.valroro.domain.wall

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import app.functions.BaseActionBarActivity
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import uk.co.valroro.activity.ImageViewActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.fragment.WallPagerImmersiveFragment
import uk.co.valroro.fragment.MenuFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Jobs C2, D1-D3, D5, F1, F2, E5, U1: the home tab's feeds, group walls, writing posts, polls, likes, hashtags, images. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()

        /** The post rows a wall shows. */
        fun posts(wall: Fragment): List<View> {
            val list = wall.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.post_title) != null }
        }

        /** The row of the post whose text starts with [text], scrolling the list down to it as a user does. */
        fun post(wall: Fragment, text: String): View {
            val list = wall.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            fun shown() = posts(wall).firstOrNull { it.findViewById<TextView>(R.id.post_title)!!.text.startsWith(text) }
            while (shown() == null && list.canScrollVertically(1)) list.scrollBy(0, list.height / 2)
            return shown()!!
        }

        /** Taps the row that shows [text]. */
        fun tap(root: View, text: String) {
            var view: View? = find(root, text)
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
        }

        private fun find(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }

    @get:Rule
    val community = Community()

    /** A signed-in user on the main screen, a member of the groups "general" and "music" (the one feed shows their posts). */
    private fun signIn(email: String = "ann@example.com"): Pair<AppHost, MainActivity> {
        community.register(AppHost().launch() as BaseActionBarActivity, email, completeProfile = true)
        community.backend.join(email, "general")
        community.backend.join(email, "music")
        val host = AppHost()
        return host to host.launch() as MainActivity
    }

    private fun accountId() = community.backend.account("ann@example.com")!!.get("id").asLong

    @Test
    fun homeTabShowsTheOneFeedAndALikeIsKept() {
        val (host, main) = signIn()
        val feed = shownFragment(main) as WallFragment
        val welcome = post(feed, "Welcome to the community")
        assertEquals("Disciple Team", welcome.findViewById<TextView>(R.id.post_author_name)!!.text.toString())
        assertEquals("General", welcome.findViewById<TextView>(R.id.post_group_name)!!.text.toString())

        welcome.findViewById<View>(R.id.post_like_button)!!.performClick()
        host.settle()

        assertEquals(setOf(accountId()), community.backend.feed.likes(1001))
        assertEquals("1", post(feed, "Welcome to the community").findViewById<TextView>(R.id.post_likes_count)!!.text.toString())
    }

    @Test
    fun homeTabReturnsToTheFeedAfterTheMenu() {
        val (host, main) = signIn()
        assertTrue(openTab(host, main, R.id.navigation_menu) is MenuFragment)

        val home = openTab(host, main, R.id.navigation_home)

        assertTrue(home is WallFragment && (home as WallFragment).isOneFeed)
        assertTrue(posts(home!!).isNotEmpty())
    }

    /** From the one feed to the group "general" (a post's group name), then its floating button: the posting screen. */
    private fun openPosting(host: AppHost, main: MainActivity): PostOnWallFragment {
        post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_group_name)!!.performClick()
        host.settle()
        assertEquals("general", (shownFragment(main) as WallFragment).getGroupKey())
        main.findViewById<View>(R.id.floating_button)!!.performClick()
        host.settle()
        return shownFragment(main) as PostOnWallFragment
    }

    /** Writes [text] on the posting screen and taps its post button. */
    private fun send(host: AppHost, posting: PostOnWallFragment, text: String) {
        posting.postMessageText.setText(text)
        posting.requireView().findViewById<View>(R.id.post_button)!!.performClick()
        host.settle()
    }

    @Test
    fun aPostWrittenOnAGroupWallShowsThere() {
        val (host, main) = signIn()

        send(host, openPosting(host, main), "Hello from Ann #intro, see example.com/ann")

        val wall = shownFragment(main) as WallFragment
        assertEquals("general", wall.getGroupKey())
        assertEquals("Hello from Ann #intro, see example.com/ann", posts(wall).first().findViewById<TextView>(R.id.post_title)!!.text.toString())
        assertEquals(listOf("example.com/ann"), community.backend.feed.linkPreviews())
    }

    @Test
    fun anEditedPostIsChangedOnTheWall() {
        val (host, main) = signIn()
        send(host, openPosting(host, main), "First words")

        post(shownFragment(main)!!, "First words").findViewById<View>(R.id.post_options)!!.performClick()
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(14))
        host.settle()
        val editing = shownFragment(main) as PostOnWallFragment
        assertEquals("First words", editing.postMessageText.text.toString())
        send(host, editing, "Better words")

        assertTrue(posts(shownFragment(main)!!).any { it.findViewById<TextView>(R.id.post_title)!!.text.toString() == "Better words" })
    }

    @Test
    fun anEmptyPostIsNotSent() {
        val (host, main) = signIn()

        send(host, openPosting(host, main), "")

        assertTrue(shownFragment(main) is PostOnWallFragment)
        assertEquals(2, community.backend.feed.count())
    }

    @Test
    fun homeTabShowsAConfiguredGroupWall() {
        community.configure("""{"home_navigation_item": {"type": "wall", "wall_id": "music", "title": "Music"}}""")
        val (_, main) = signIn()

        val home = shownFragment(main) as WallFragment

        assertEquals("music", home.getGroupKey())
        assertEquals(listOf("Which record should we play at the party?"), posts(home).map { it.findViewById<TextView>(R.id.post_title)!!.text.toString() })
    }

    @Test
    fun aWallThatFailsToLoadShowsTheErrorRow() {
        community.configure("""{"home_navigation_item": {"type": "wall", "wall_id": "closed", "title": "Closed"}}""")
        val (_, main) = signIn()

        val list = shownFragment(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.fragment_error_message) != null })
    }

    @Test
    fun aVoteIsKeptAndShowsThePollResults() {
        val (host, main) = signIn()
        val poll = post(shownFragment(main)!!, "Which record").findViewById<LinearLayout>(R.id.post_poll)!!

        poll.getChildAt(1).performClick()
        host.settle()

        assertTrue(community.backend.feed.voted(2002, accountId()))
        val options = post(shownFragment(main)!!, "Which record").findViewById<LinearLayout>(R.id.post_poll)!!
        assertEquals("The new single  100%", (options.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun aTappedHashtagOpensItsFeedWhichCanBeFollowed() {
        val (host, main) = signIn()
        val title = post(shownFragment(main)!!, "Welcome to the community").findViewById<TextView>(R.id.post_title)!!
        val text = title.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(title)
        host.settle()

        val feed = shownFragment(main) as WallFragment
        assertTrue(feed.isHashtag)
        assertEquals(1, posts(feed).size)
        feed.requireView().findViewById<Button>(R.id.button_follow)!!.performClick()
        host.settle()

        assertEquals(setOf("general"), community.backend.feed.followedHashtags(accountId()))
        assertEquals("Unfollow", feed.requireView().findViewById<Button>(R.id.button_follow)!!.text.toString())
    }

    @Test
    fun likersListOpensTheLikersProfile() {
        val (bobHost, bobMain) = signIn("bob@example.com")
        post(shownFragment(bobMain)!!, "Welcome to the community").findViewById<View>(R.id.post_like_button)!!.performClick()
        bobHost.settle()
        val bob = community.backend.account("bob@example.com")!!.get("id").asLong

        val (host, main) = signIn()
        post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_likes_count)!!.performClick()
        host.settle()
        val likers = shownFragment(main) as MembersFragment
        val rows = likers.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The members header, then the liker
        assertEquals(2, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.settle()

        val profile = shownFragment(main) as FriendAccountFragment
        assertEquals(bob, profile.arguments!!.get("userId").toString().toLong())
    }

    @Test
    fun aTappedImageOpensTheViewerOnThePostsImages() {
        val (host, main) = signIn()
        val images = post(shownFragment(main)!!, "Welcome to the community").findViewById<ViewPager>(R.id.post_images)!!

        images.getChildAt(0).findViewById<View>(R.id.fragment_post_wrap)!!.performClick()
        val viewer = host.settle() as ImageViewActivity

        val pager = viewer.findViewById<ViewPager>(R.id.image_pager)!!
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theImmersiveWallPagesThroughAGroupsPosts() {
        community.backend.load(JsonParser.parseString("""{"sections": [{"type": "onefeed", "title": "Home"}, {"type": "immersive_wall", "title": "Full screen", "wall_id": "general"}]}""").asJsonObject)
        val (host, main) = signIn()
        openTab(host, main, R.id.navigation_menu)

        host.texts().let { assertTrue(it.toString(), it.contains("Full screen")) }
        tap(main.window.decorView, "Full screen")
        host.settle()

        val immersive = shownFragment(main) as WallPagerImmersiveFragment
        assertEquals(1, immersive.requireView().findViewById<ViewPager>(R.id.viewPager)!!.adapter!!.count)
    }
}
