package uk.co.valroro.domain.comments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.StickerPackDetailsDialog
import app.comments.CommentsAdapter
import app.functions.BaseActionBarActivity
import app.mentions3.FriendListFragment
import app.mentions3.HashtagSearchFragment
import app.ui.fragment.AddCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.article.ArticleFragment
import uk.co.valroro.domain.friend.FriendAccountFragment
import uk.co.valroro.domain.giphy.GiphyActivity
import uk.co.valroro.domain.wall.FeedJobsTest.Companion.post
import uk.co.valroro.domain.wall.FeedJobsTest.Companion.posts
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.png
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** A post's and an article's comments, the composer, mentions, likes, GIFs and stickers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp") // a tall screen: the post above the comments and all their rows are laid out
class CommentsJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()

        private const val WELCOME = 1001L
    }

    @get:Rule
    val community = Community()

    /** Ann, a member of "general", on the main screen; threaded comments are on. */
    private fun signIn(): Pair<AppHost, MainActivity> {
        community.configure("""{"threaded_comments_enabled": true}""")
        community.register(AppHost().launch() as BaseActionBarActivity, "ann@example.com", completeProfile = true)
        community.backend.join("ann@example.com", "general")
        val host = AppHost()
        return host to host.launch() as MainActivity
    }

    /** The welcome post's comments, opened from its comment button on the one feed. */
    private fun openComments(host: AppHost, main: MainActivity): CommentsFragment {
        repeat(20) { if (posts(shownFragment(main)!!).isEmpty()) host.settle(quietMs = 300) }
        if (posts(shownFragment(main)!!).isEmpty()) throw AssertionError("no posts: ${shownFragment(main)} ${host.texts()}")
        tap(host, post(shownFragment(main)!!, "Welcome to the community").findViewById<View>(R.id.post_comment_button)!!)
        return shownFragment(main) as CommentsFragment
    }

    private fun composer(screen: Fragment): AddCommentFragment =
        screen.childFragmentManager.findFragmentByTag(AddCommentFragment::class.java.simpleName) as AddCommentFragment

    private fun input(screen: Fragment): EditText = composer(screen).requireView().findViewById(R.id.comment_input)!!

    /** Writes [text] in the composer and taps its post button. */
    private fun write(host: AppHost, screen: Fragment, text: String) {
        input(screen).setText(text)
        tap(host, composer(screen).requireView().findViewById<View>(R.id.add_comment_post_button)!!)
    }

    /** The comment rows the screen shows. */
    private fun rows(screen: Fragment): List<View> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.comment_text) != null }
    }

    private fun row(screen: Fragment, text: String): View =
        rows(screen).first { it.findViewById<TextView>(R.id.comment_text)!!.text.toString() == text }

    private fun texts(screen: Fragment) = rows(screen).map { it.findViewById<TextView>(R.id.comment_text)!!.text.toString() }

    /** Bob, another user, comments [text] on [asset] ("posts/1001"); the comment's id. */
    private fun bobComments(asset: String, text: String): Long =
        community.other("bob@example.com", "Bob").call("POST", "/api/v1/$asset/comments", """{"content": "$text"}""")["comment"].asJsonObject["id"].asLong

    @Test
    fun aCommentWrittenUnderAPostShowsAndThePostsCountFollows() {
        val (host, main) = signIn()
        val comments = openComments(host, main)

        // The post above the comments draws its hashtag in a colour that shows
        val post = comments.requireView().findViewById<View>(R.id.post_title) as TextView
        val tags = (post.text as Spanned).getSpans(0, post.text.length, ForegroundColorSpan::class.java)
        assertEquals(listOf(255), tags.map { Color.alpha(it.foregroundColor) })
        write(host, comments, "Nice to be here")

        assertEquals(listOf("Nice to be here"), texts(comments))
        assertEquals(1, community.backend.feed.post(WELCOME)!!["comments_count"].asInt)
        assertEquals("", input(comments).text.toString())
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        val (host, main) = signIn()
        val comments = openArticleComments(host, main)

        write(host, comments, "  ")

        assertFalse(composer(comments).requireView().findViewById<View>(R.id.add_comment_post_button)!!.isEnabled)
        assertTrue(community.backend.comments.kept("files/11").isEmpty())
    }

    @Test
    fun aReplyIsKeptUnderItsCommentAndShowsWhenTheThreadOpens() {
        val bobs = bobComments("posts/$WELCOME", "Hi all")
        val (host, main) = signIn()
        val comments = openComments(host, main)

        tap(host, row(comments, "Hi all").findViewById<View>(R.id.comment_reply)!!)
        write(host, comments, "Hi Bob")
        assertEquals(bobs, community.backend.comments.find("Hi Bob")!!["parent_id"].asLong)

        tap(host, row(comments, "Hi all").findViewById<View>(R.id.btn_view_replies)!!)
        assertEquals(listOf("Hi all", "Hi Bob"), texts(comments))
    }

    /** Long-taps the row of [text] and picks [action] (1 edit, 2 delete, 3 report) in its popup. */
    private fun popup(host: AppHost, screen: Fragment, text: String, action: Int) {
        row(screen, text).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(action))
        host.settle()
    }

    @Test
    fun anOwnCommentIsEdited() {
        val (host, main) = signIn()
        val comments = openComments(host, main)
        write(host, comments, "Frist")

        popup(host, comments, "Frist", 1)
        assertEquals("Frist", input(comments).text.toString())
        write(host, comments, "First")

        assertEquals(listOf("First"), community.backend.comments.kept("posts/$WELCOME").map { it["content"].asString })
        assertEquals(listOf("First"), texts(comments))
    }

    @Test
    fun aDeletedCommentLeavesTheList() {
        val (host, main) = signIn()
        val comments = openComments(host, main)
        write(host, comments, "Oops")

        popup(host, comments, "Oops", 2)

        assertTrue(texts(comments).isEmpty())
        assertEquals(0, community.backend.feed.post(WELCOME)!!["comments_count"].asInt)
    }

    @Test
    fun anotherUsersCommentIsReportedAndLiked() {
        val bobs = bobComments("posts/$WELCOME", "Buy cheap watches")
        val (host, main) = signIn()
        val comments = openComments(host, main)

        popup(host, comments, "Buy cheap watches", 3)
        assertEquals(listOf(bobs), community.backend.comments.reported())

        tap(host, row(comments, "Buy cheap watches").findViewById<View>(R.id.comment_likes)!!)
        assertEquals(1, community.backend.comments.likes(bobs))
        val likes = row(comments, "Buy cheap watches").findViewById<TextView>(R.id.comment_likes)!!
        assertEquals("1", likes.text.toString())
        assertTrue(likes.isActivated)
    }

    /** The article "Tour diary" (archive file 11), from the menu's archive, and its comments. */
    private fun openArticleComments(host: AppHost, main: MainActivity): ArticleCommentsFragment {
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        tap(host, "Stories and sounds")
        tap(host, "Tour diary")
        tap(host, (shownFragment(main) as ArticleFragment).requireView().findViewById<View>(R.id.comment_button)!!)
        return shownFragment(main) as ArticleCommentsFragment
    }

    @Test
    fun aDeletedArticleCommentLeavesTheList() {
        val (host, main) = signIn()
        val comments = openArticleComments(host, main)
        write(host, comments, "Oops")

        popup(host, comments, "Oops", 2)
        tap(host, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))

        assertTrue(texts(comments).isEmpty())
        assertTrue(community.backend.comments.kept("files/11").isEmpty())
    }

    @Test
    fun anArticlesCommentsAreWrittenAndTheirAuthorOpens() {
        bobComments("files/11", "Loved the tour")
        val bob = community.backend.account("bob@example.com")!!["id"].asLong
        val (host, main) = signIn()
        val comments = openArticleComments(host, main)

        write(host, comments, "Me too")
        assertEquals(listOf("Me too", "Loved the tour"), community.backend.comments.kept("files/11").map { it["content"].asString })
        assertEquals(listOf("Loved the tour", "Me too"), texts(comments))

        tap(host, row(comments, "Loved the tour").findViewById<View>(R.id.comment_author)!!)
        assertEquals(bob, (shownFragment(main) as FriendAccountFragment).arguments!!.get("userId").toString().toLong())
    }

    @Test
    fun moreRepliesLoadTheNextPageOfAThread() {
        val bob = community.other("bob@example.com", "Bob")
        val first = bob.call("POST", "/api/v1/files/11/comments", """{"content": "Tour thread"}""")["comment"].asJsonObject["id"].asLong
        for (i in 1..21) bob.call("POST", "/api/v2/files/11/comments/$first/replies", """{"content": "Reply $i"}""")
        val (host, main) = signIn()
        val comments = openArticleComments(host, main)

        val thread = comments.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as CommentsAdapter
        val oldest = community.backend.comments.find("Reply 1")!!["id"].asString

        tap(host, row(comments, "Tour thread").findViewById<View>(R.id.btn_view_replies)!!)
        assertNotNull(thread.findComment(community.backend.comments.find("Reply 21")!!["id"].asString))
        assertNull(thread.findComment(oldest))
        tap(host, row(comments, "Tour thread").findViewById<View>(R.id.btn_view_replies)!!)

        assertNotNull(thread.findComment(oldest))
    }

    /** From the composer's media button: the gallery's permission allowed, and a photo of [png]'s bytes picked. */
    private fun pickPhoto(host: AppHost, main: MainActivity, comments: Fragment, png: ByteArray) {
        tap(host, composer(comments).requireView().findViewById<View>(R.id.add_media_button)!!)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Android asks for the gallery's permission; the user allows it and picks a photo
        Community.pickPicture(host, main, Intent.ACTION_PICK, png)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as Android does
    fun aPhotoPickedFromTheComposersMediaButtonIsSentWithTheComment() {
        val (host, main) = signIn()
        val comments = openComments(host, main)
        val png = png(640, 480)
        pickGif(host, main, comments)
        pickPhoto(host, main, comments, png)
        // The composer shows the photo it will send, and not the GIF it replaced
        val thumbnail = composer(comments).requireView().findViewById<ImageView>(R.id.media_thumb_image)!!
        assertTrue(Community.onScreen(thumbnail))
        assertFalse(composer(comments).requireView().findViewById<View>(R.id.gif_image)!!.isShown)
        assertEquals(640, (thumbnail.drawable as BitmapDrawable).bitmap.width)
        tap(host, composer(comments).requireView().findViewById<View>(R.id.add_comment_post_button)!!)

        assertEquals(1, community.backend.comments.kept("posts/$WELCOME").single()["images"].asJsonArray.size())
        assertEquals(png.toList(), community.backend.uploads.`object`(community.backend.uploads.keys().single()).toList())
        assertFalse(thumbnail.isShown)
    }

    @Test
    fun aMentionPickedWhileTypingIsSentAndOpensTheProfile() {
        community.other("bob@example.com", "Bob")
        val bob = community.backend.account("bob@example.com")!!["id"].asLong
        val (host, main) = signIn()
        val comments = openComments(host, main)

        input(comments).setText("Thanks @Bo")
        host.settle()
        val users = composer(comments).childFragmentManager.findFragmentById(R.id.atmention_chooser) as FriendListFragment
        tap(host, users.requireView().findViewById<RecyclerView>(R.id.mention_users_recycler)!!.getChildAt(0))
        assertEquals("Thanks @Bob", input(comments).text.toString().trim())
        tap(host, composer(comments).requireView().findViewById<View>(R.id.add_comment_post_button)!!)
        assertEquals(bob, community.backend.comments.kept("posts/$WELCOME").single()["mentions"].asJsonArray[0].asJsonObject["user_id"].asLong)

        val text = rows(comments)[0].findViewById<TextView>(R.id.comment_text)!!
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        host.settle()
        assertEquals(bob, (shownFragment(main) as FriendAccountFragment).arguments!!.get("userId").toString().toLong())
    }

    @Test
    fun aHashtagPickedWhileTypingIsInserted() {
        val (host, main) = signIn()
        val comments = openComments(host, main)

        input(comments).setText("Loving #ro")
        host.settle()
        val tags = composer(comments).childFragmentManager.findFragmentById(R.id.atmention_chooser) as HashtagSearchFragment
        val list = tags.requireView().findViewById<RecyclerView>(R.id.mention_users_recycler)!!
        assertEquals(2, list.adapter!!.itemCount)
        tap(host, list.getChildAt(0))

        assertEquals("Loving #rock", input(comments).text.toString().trim())
    }

    @Test
    fun aGifFoundInThePickerIsSentWithTheComment() {
        val (host, main) = signIn()
        val comments = openComments(host, main)

        pickGif(host, main, comments) { picker ->
            val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)!!
            assertEquals(2, grid.adapter!!.itemCount)
            picker.findViewById<SearchView>(R.id.search_view)!!.setQuery("waving", true)
            host.settle()
            assertEquals(1, grid.adapter!!.itemCount)
        }
        tap(host, composer(comments).requireView().findViewById<View>(R.id.add_comment_post_button)!!)

        assertEquals(1, rows(comments).size)
        val kept = community.backend.comments.kept("posts/$WELCOME").single()
        assertEquals("http://127.0.0.1:48080/uploads/gif-wave", kept["gifs"].asJsonArray[0].asJsonObject["webp"].asJsonObject["versions"].asJsonObject["original"].asJsonObject["base_url"].asString)
    }

    /** From the composer's GIF button: the picker's first GIF after [search] is attached. */
    private fun pickGif(host: AppHost, main: MainActivity, comments: Fragment, search: (GiphyActivity) -> Unit = { }) {
        tap(host, composer(comments).requireView().findViewById<View>(R.id.add_gif_button)!!)
        val picker = host.current as GiphyActivity
        search(picker)
        tap(host, picker.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0))
        assertTrue(picker.isFinishing)
        shadowOf(main).receiveResult(Intent(main, GiphyActivity::class.java), shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        host.settle()
    }

    /** Opens the composer's sticker packs and taps the first sticker of [pack]. */
    private fun tapSticker(host: AppHost, comments: Fragment, pack: String) {
        tap(host, composer(comments).requireView().findViewById<View>(R.id.sticker_icon)!!)
        tap(host, pack)
        val grid = composer(comments).requireView().findViewById<GridView>(R.id.sticker_dialog_gridview)!!
        tap(host, grid.getChildAt(0).findViewById<View>(R.id.sticker_image)!!)
    }

    @Test
    fun aStickerOfAFreePackIsSentAsAComment() {
        val (host, main) = signIn()
        val comments = openArticleComments(host, main)

        tapSticker(host, comments, "Smileys")

        assertEquals("smile", community.backend.comments.kept("files/11").single()["sticker"].asJsonObject["id"].asString)
    }

    @Test
    fun aStickerOfAPaidPackShowsThePacksDetailsToBuyIt() {
        val (host, main) = signIn()
        val comments = openComments(host, main)

        tapSticker(host, comments, "Gold")

        assertNotNull(composer(comments).childFragmentManager.findFragmentByTag(StickerPackDetailsDialog::class.java.simpleName))
        assertTrue(community.backend.comments.kept("posts/$WELCOME").isEmpty())
    }
}
