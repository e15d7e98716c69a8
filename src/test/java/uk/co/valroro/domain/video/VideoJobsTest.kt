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
import app.functions.BaseActionBarActivity
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.domain.wall.FeedJobsTest
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Job O1: a post's video plays with its ad. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun aPostsVideoPlaysAfterItsAd() {
        // An admin's post with a video (the data file's media.video_post) is among the feed's posts
        val data = JsonParser.parseString(File("src/test/resources/community.json").readText()).asJsonObject
        val posts = data["posts"].asJsonArray.apply { add(data["media"].asJsonObject["video_post"]) }
        community.backend.load(JsonObject().apply { add("posts", posts) })
        // Ann, a member of the post's group, opens the app
        community.register(AppHost().launch() as BaseActionBarActivity, completeProfile = true)
        community.backend.join("ann@example.com", "general")
        val host = AppHost()
        val main = host.launch() as MainActivity

        val video = FeedJobsTest.post(shownFragment(main)!!, "Soundcheck").findViewById<ViewPager>(R.id.post_images)!!
        video.getChildAt(0).findViewById<View>(R.id.fragment_post_wrap)!!.performClick()
        host.settle()

        assertTrue(shownFragment(main) is VideoPlayerFragment2)
        assertEquals(listOf("/api/v1/videos/25", "/api/v1/videos/25/ad"), community.backend.media.asked().sorted())
    }
}
