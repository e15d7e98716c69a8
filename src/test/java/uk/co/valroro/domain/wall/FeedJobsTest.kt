package uk.co.valroro.domain.wall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.endless.list.adapter.EndlessListAdapter
import androidx.fragment.app.Fragment
import app.functions.BaseActionBarActivity
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import uk.co.valroro.activity.ImageViewActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.comments.CommentsFragment
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.groupselect.SelectGroupActivity
import java.io.ByteArrayInputStream
import uk.co.valroro.domain.members.MembersFragment
import uk.co.valroro.fragment.WallPagerImmersiveFragment
import uk.co.valroro.fragment.MenuFragment
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The home tab's feeds, group walls, writing posts, polls, likes, hashtags, images. */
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
            val end = System.currentTimeMillis() + 10000
            while (shown() == null && System.currentTimeMillis() < end) {
                // Down the list, or (at its end) a moment for the page still loading; the screen's frame between steps
                if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return shown()!!
        }

        /** Scrolls [list] as a user swipes it, until [view] (in one of its rows) shows whole; returns the view. */
        fun show(list: RecyclerView, view: View): View {
            val at = IntArray(2).also { view.getLocationInWindow(it) }[1] - IntArray(2).also { list.getLocationInWindow(it) }[1]
            if (at < 0) list.scrollBy(0, at) else if (at + view.height > list.height) list.scrollBy(0, at + view.height - list.height)
            return view
        }

        private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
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

        Community.tap(host, show(feed.list(), welcome.findViewById<View>(R.id.post_like_button)!!))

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
        Community.tap(host, post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_group_name)!!)
        assertEquals("general", (shownFragment(main) as WallFragment).getGroupKey())
        Community.tap(host, main.findViewById<View>(R.id.floating_button)!!)
        return shownFragment(main) as PostOnWallFragment
    }

    /** Waits until the stand-in keeps [count] posts (an upload may come first). */
    private fun awaitPosts(host: AppHost, count: Int) {
        host.settleUntil { community.backend.feed.count() >= count }
    }

    /** Writes [text] on the posting screen and taps its post button. */
    private fun send(host: AppHost, posting: PostOnWallFragment, text: String) {
        posting.postMessageText.setText(text)
        Community.tap(host, posting.requireView().findViewById<View>(R.id.post_button)!!)
    }

    @Test
    fun aPostWrittenOnAGroupWallShowsThere() {
        val (host, main) = signIn()

        send(host, openPosting(host, main), "Hello from Ann #intro, see example.com/ann")

        val wall = shownFragment(main) as WallFragment
        assertEquals("general", wall.getGroupKey())
        assertEquals("Hello from Ann #intro, see example.com/ann", posts(wall).first().findViewById<TextView>(R.id.post_title)!!.text.toString())
    }

    @Test
    fun aLinksPreviewCardShowsWhileWritingAndThePostKeepsTheLink() {
        val (host, main) = signIn()
        val posting = openPosting(host, main)

        posting.postMessageText.setText("Have a look at example.com/ann")
        host.settleUntil(15000) { posting.linkPreview.childCount > 0 }

        assertEquals(listOf("http://example.com/ann"), community.backend.feed.linkPreviews())
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Ann's page", "Songs and photos by Ann")))
        send(host, posting, "Have a look at example.com/ann")
        awaitPosts(host, 3)
        val link = community.backend.feed.newest().getAsJsonArray("external_links")[0].asJsonObject
        assertEquals("Ann's page", link.getAsJsonObject("og_metadata").get("title").asString)
    }

    @Test
    fun anEditedPostIsChangedOnTheWall() {
        val (host, main) = signIn()
        send(host, openPosting(host, main), "First words")

        Community.tap(host, post(shownFragment(main)!!, "First words").findViewById<View>(R.id.post_options)!!)
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(14))
        host.settle()
        val editing = shownFragment(main) as PostOnWallFragment
        assertEquals("First words", editing.postMessageText.text.toString())
        send(host, editing, "Better words")

        assertTrue(posts(shownFragment(main)!!).any { it.findViewById<TextView>(R.id.post_title)!!.text.toString() == "Better words" })
    }

    @Test
    fun aDeletedPostLeavesTheWall() {
        val (host, main) = signIn()
        send(host, openPosting(host, main), "Soon gone")

        Community.tap(host, post(shownFragment(main)!!, "Soon gone").findViewById<View>(R.id.post_options)!!)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(5))
        host.settle()

        assertEquals(2, community.backend.feed.count())
        assertTrue(posts(shownFragment(main)!!).none { it.findViewById<TextView>(R.id.post_title)!!.text.toString() == "Soon gone" })
        // Another's post offers neither edit nor delete
        Community.tap(host, post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_options)!!)
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().menu.let { it.findItem(5) == null && it.findItem(14) == null })
    }

    @Test
    fun anEmptyPostIsNotSent() {
        val (host, main) = signIn()

        send(host, openPosting(host, main), "")

        assertTrue(shownFragment(main) is PostOnWallFragment)
        assertEquals(2, community.backend.feed.count())
    }

    @Test
    fun aPhotoFromTheGalleryIsUploadedWithThePost() {
        val (host, main) = signIn()
        val posting = openPosting(host, main)
        Community.tap(host, posting.addFromGallery)

        // The gallery answers with the photo picked
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(main.contentResolver).registerInputStream(photo, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(main).receiveResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Activity.RESULT_OK, Intent().setData(photo))
        sendWithUpload(host, posting, "A photo", listOf(1, 2, 3), "images")
        assertTrue(posts(shownFragment(main)!!).any { it.findViewById<TextView>(R.id.post_title)!!.text.toString() == "A photo" })
    }

    @Test
    fun aVideoFromTheCameraIsUploadedWithThePost() {
        val (host, main) = signIn()
        val posting = openPosting(host, main)
        Community.tap(host, posting.addFromCamera)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)

        // Android asks for the camera's permissions; the user allows them and records a video into the file the app gave
        Community.allowPermissions(host, main)
        val camera = host.elsewhere.last { it.action == MediaStore.ACTION_VIDEO_CAPTURE }
        main.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.listFiles()!!.single().writeBytes(byteArrayOf(4, 5, 6))
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)
        sendWithUpload(host, posting, "A video", listOf(4, 5, 6), "videos")
    }

    /** Posts [text] with what was picked: the stand-in keeps the one upload ([bytes]) as the post's first of [list]. */
    private fun sendWithUpload(host: AppHost, posting: PostOnWallFragment, text: String, bytes: List<Byte>, list: String) {
        send(host, posting, text)
        awaitPosts(host, 3)
        val key = community.backend.uploads.keys().single()
        assertEquals(bytes, community.backend.uploads.`object`(key).toList())
        val media = community.backend.feed.newest().getAsJsonArray(list)[0].asJsonObject
        assertEquals(community.backend.uploads.url(key), media.getAsJsonObject("versions").getAsJsonObject("original").get("base_url").asString)
    }

    @Test
    fun theGroupPickedOnThePostingScreenGetsThePost() {
        val (host, main) = signIn()
        val posting = openPosting(host, main)
        Community.tap(host, posting.groupName)
        val picker = host.current as SelectGroupActivity
        // The groups the app knows the user is in: the one every account is in
        assertTrue(host.texts(picker).contains("Lobby"))

        Community.tap(host, "Lobby")
        shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        host.settle()
        assertEquals("Lobby", posting.groupName.text.toString())
        send(host, posting, "For everyone")
        awaitPosts(host, 3)

        assertEquals("lobby", community.backend.feed.newest().get("wall").asString)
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

        Community.tap(host, show(shownFragment(main)!!.list(), poll.getChildAt(1)))

        assertTrue(community.backend.feed.voted(2002, accountId()))
        val options = post(shownFragment(main)!!, "Which record").findViewById<LinearLayout>(R.id.post_poll)!!
        assertEquals("The new single  100%", (options.getChildAt(1) as TextView).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays text out as Android does, so a finger finds the tag
    fun aTappedHashtagOpensItsFeedWhichCanBeFollowed() {
        val (host, main) = signIn()
        // Another's ten newer posts with the tag: its feed has two pages
        community.other("bob@example.com", "Bob").run { repeat(10) { call("POST", "/api/v1/posts", """{"wall": "covers", "content": "Fern walk $it #general"}""") } }
        val title = post(shownFragment(main)!!, "Welcome to the community").findViewById<TextView>(R.id.post_title)!!
        val text = title.text as Spanned
        // The wall draws the tag in a colour that shows, and a finger on it opens the tag's feed
        assertEquals(listOf(255), text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { Color.alpha(it.foregroundColor) })
        touch(host, title, text.indexOf("#general") + 2)

        val feed = shownFragment(main) as WallFragment
        assertTrue(feed.isHashtag)
        Community.tap(host, feed.requireView().findViewById<Button>(R.id.button_follow)!!)

        assertEquals(setOf("general"), community.backend.feed.followedHashtags(accountId()))
        assertEquals("Unfollow", feed.requireView().findViewById<Button>(R.id.button_follow)!!.text.toString())
        // With no connection, the tag is not shown as unfollowed
        val port = community.backend.port()
        community.backend.stop()
        Community.tap(host, feed.requireView().findViewById<Button>(R.id.button_follow)!!)
        assertEquals("Unfollow", feed.requireView().findViewById<Button>(R.id.button_follow)!!.text.toString())
        community.backend.start(port)
        // Scrolled to its end, the feed lists each post once: the second page came in once
        val welcome = post(feed, "Welcome to the community")
        assertEquals(11, (feed.list().adapter as EndlessListAdapter<*, *>).state.list.size)
        // A finger on the rest of the post's text opens its comments
        touch(host, show(feed.list(), welcome.findViewById<TextView>(R.id.post_title)!!) as TextView, 2)
        assertTrue(shownFragment(main) is CommentsFragment)
    }

    /** A finger's down and up through the window, on the character at [offset] of [text] as it is laid out. */
    private fun touch(host: AppHost, text: TextView, offset: Int) {
        assertTrue(Community.onScreen(text))
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val line = text.layout.getLineForOffset(offset)
        val x = at[0] + text.totalPaddingLeft + text.layout.getPrimaryHorizontal(offset) + 1
        val y = at[1] + text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(time, time, action, x, y, 0).also { host.current.window.decorView.dispatchTouchEvent(it) }.recycle()
        host.settle()
    }

    @Test
    fun likersListOpensTheLikersProfile() {
        val (bobHost, bobMain) = signIn("bob@example.com")
        Community.tap(bobHost, show(shownFragment(bobMain)!!.list(), post(shownFragment(bobMain)!!, "Welcome to the community").findViewById<View>(R.id.post_like_button)!!))
        val bob = community.backend.account("bob@example.com")!!.get("id").asLong

        val (host, main) = signIn()
        Community.tap(host, show(shownFragment(main)!!.list(), post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_likes_count)!!))
        val likers = shownFragment(main) as MembersFragment
        val rows = likers.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The members header, then the liker
        assertEquals(2, rows.adapter!!.itemCount)
        Community.tap(host, rows.findViewHolderForAdapterPosition(1)!!.itemView)

        val profile = shownFragment(main) as FriendAccountFragment
        assertEquals(bob, profile.arguments!!.get("userId").toString().toLong())
    }

    @Test
    fun aTappedImageOpensTheViewerOnThePostsImages() {
        val (host, main) = signIn()
        val images = post(shownFragment(main)!!, "Welcome to the community").findViewById<ViewPager>(R.id.post_images)!!

        Community.tap(host, images.getChildAt(0).findViewById<View>(R.id.fragment_post_wrap)!!)
        val viewer = host.current as ImageViewActivity

        val pager = viewer.findViewById<ViewPager>(R.id.image_pager)!!
        assertEquals(2, pager.adapter!!.count)
        // The pager fills the screen over the blurred frame, and its page shows
        assertTrue(Community.onScreen(pager) && pager.height == viewer.findViewById<View>(R.id.frame)!!.height)
        assertTrue(Community.onScreen(pager.getChildAt(0)))
        pager.currentItem = 1
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theImmersiveWallPagesThroughAGroupsPosts() {
        community.backend.load(JsonParser.parseString("""{"sections": [{"type": "onefeed", "title": "Home"}, {"type": "immersive_wall", "title": "Full screen", "wall_id": "general"}]}""").asJsonObject)
        val (host, main) = signIn()
        openTab(host, main, R.id.navigation_menu)

        host.texts().let { assertTrue(it.toString(), it.contains("Full screen")) }
        Community.tap(host, "Full screen")

        val immersive = shownFragment(main) as WallPagerImmersiveFragment
        val pager = immersive.requireView().findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(1, pager.adapter!!.count)
        // The card's list fills it and draws the post: its picture and its text
        val card = pager.getChildAt(0)
        assertTrue(Community.onScreen(card.findViewById(R.id.recycler_view)!!))
        assertTrue(Community.onScreen(card.findViewById(R.id.image)!!))
        val text = card.findViewById<TextView>(R.id.textBottom)!!
        assertEquals("Welcome to the community! Say hello in #general", text.text.toString())
        assertTrue(Community.onScreen(text))

        Community.tap(host, immersive.requireView().findViewById<View>(R.id.close_button)!!)
        assertFalse(shownFragment(main) is WallPagerImmersiveFragment)
    }
}
