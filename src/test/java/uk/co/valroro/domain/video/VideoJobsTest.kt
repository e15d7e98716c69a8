package uk.co.valroro.domain.video

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.functions.BaseActionBarActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.comments.CommentsFragment
import uk.co.valroro.domain.wall.FeedJobsTest
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** A post's video plays with its ad. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** Ann, a member of the group of an admin's post with a video (the data file's media.video_post, holding the data file's video [videoId]), opens the video from the feed. */
    private fun openVideo(videoId: Long = 25): Pair<AppHost, MainActivity> {
        val data = JsonParser.parseString(File("src/test/resources/community.json").readText()).asJsonObject
        val videoPost = data["media"].asJsonObject["video_post"].asJsonObject.apply { this["videos"].asJsonArray[0].asJsonObject.addProperty("id", videoId) }
        val posts = data["posts"].asJsonArray.apply { add(videoPost) }
        community.backend.load(JsonObject().apply { add("posts", posts) })
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        community.backend.join("ann@example.com", "general")
        val host = AppHost()
        val main = host.launch() as MainActivity

        // The user scrolls the post to the top of the list, its video in view, and taps the video
        val post = FeedJobsTest.post(shownFragment(main)!!, "Soundcheck")
        (post.parent as RecyclerView).scrollBy(0, post.top)
        host.settle()
        tap(host, post.findViewById<ViewPager>(R.id.post_images)!!.getChildAt(0).findViewById<View>(R.id.fragment_post_wrap)!!)
        return host to main
    }

    @Test
    fun aPostsVideoPlaysAfterItsAd() {
        val (_, main) = openVideo()

        assertTrue(shownFragment(main) is VideoPlayerFragment2)
        assertEquals(listOf("/api/v1/videos/25", "/api/v1/videos/25/ad"), community.backend.media.asked().sorted())
    }

    @Test
    fun aVideoWithNoAdPlaysAlone() {
        val (host, _) = openVideo(31)

        assertEquals(listOf("/api/v1/videos/31", "/api/v1/videos/31/ad"), community.backend.media.asked().sorted())
        // It plays on its own: the player is no longer buffering
        val buffering = host.app.getString(R.string.livestream_status_buffering)
        host.settleUntil(5000) { buffering !in host.texts() }
        assertFalse(host.texts().toString(), buffering in host.texts())
    }

    @Test
    fun theVideosPostIsLikedSharedAndCommentedOn() {
        val (host, main) = openVideo()
        val player = (shownFragment(main) as VideoPlayerFragment2).player!!

        tap(host, player.videoLikeButton)
        assertEquals(setOf(community.backend.account("ann@example.com")!!["id"].asLong), community.backend.feed.likes(1003))
        tap(host, player.shareAllButton)
        assertEquals(1, community.backend.feed.post(1003)!!["share_links_count"].asInt)
        assertTrue(host.elsewhere.last().action in listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND))
        tap(host, player.videoCommentButton)
        assertTrue(shownFragment(main) is CommentsFragment)
    }
}
