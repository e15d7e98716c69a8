package uk.co.valroro.domain.video

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.ui.fragment.RecyclerFragment
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.wall.FeedJobsTest
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Jobs O1 and L4: a video plays with its ad; the media viewer shows images and videos in tabs. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    private fun openStories(): Pair<AppHost, MainActivity> {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        tap(host, "Stories and sounds")
        val list = (shownFragment(main) as RecyclerFragment).recyclerView!!
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            host.settle(quietMs = 300)
        }
        return host to main
    }

    @Test
    fun archiveImageOpensTheMediaViewer() {
        val (host, _) = openStories()
        tap(host, "Backstage")
        println("CURRENT " + host.current)
        assertTrue(host.current is MediaViewActivity2)
        val viewer = host.current as MediaViewActivity2
        println("FRAGMENTS " + viewer.supportFragmentManager.fragments + " fetched " + community.backend.archive.fetched())
    }

    @Test
    fun archiveVideoOpensTheMediaViewer() {
        val (host, _) = openStories()
        tap(host, "Soundcheck")
        println("CURRENT " + host.current)
        assertTrue(host.current is MediaViewActivity2)
        val viewer = host.current as MediaViewActivity2
        println("FRAGMENTS " + viewer.supportFragmentManager.fragments + " fetched " + community.backend.media.fetched() + " texts " + host.texts())
    }

    @Test @Ignore("in progress")
    fun aPostsVideoPlaysAfterItsAd() {
        // An admin's post with a video (the data file's media.video_post) is among the feed's posts
        val data = JsonParser.parseString(File("src/test/resources/community.json").readText()).asJsonObject
        val posts = data["posts"].asJsonArray.apply { add(data["media"].asJsonObject["video_post"]) }
        community.backend.load(JsonObject().apply { add("posts", posts) })
        val (host, main) = community.signIn()

        val video = FeedJobsTest.post(shownFragment(main)!!, "Soundcheck").findViewById<ViewPager>(R.id.post_images)!!
        video.getChildAt(0).findViewById<View>(R.id.fragment_post_wrap)!!.performClick()
        host.settle()

        println("SHOWN " + shownFragment(main) + " " + host.texts())
        assertTrue(shownFragment(main) is VideoPlayerFragment2)
        assertEquals(listOf("/api/v1/videos/25", "/api/v1/videos/25/ad"), community.backend.media.asked().sorted())
    }
}
