package uk.co.valroro.domain.article

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.domain.comments.ArticleCommentsFragment
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** An article of the archive, read in its web view with the user's credentials, liked, shared, and its comments opened. */
@RunWith(RobolectricTestRunner::class)
class ArticleJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun articleLoadsWithTheUsersCredentialsAndIsLikedUnlikedAndShared() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        tap(host, "Stories and sounds")
        tap(host, "Tour diary")
        val article = shownFragment(main) as ArticleFragment
        val view = article.requireView()

        val page = shadowOf(view.findViewById<WebView>(R.id.webview)!!)
        assertEquals(community.backend.url() + "/api/v2/articles/21/amp", page.lastLoadedUrl)
        assertTrue(page.lastAdditionalHttpHeaders.keys.containsAll(listOf("X-Secret-Id", "X-Secret")))
        assertEquals("0", view.findViewById<TextView>(R.id.like_count)!!.text.toString())

        tap(host, view.findViewById<View>(R.id.like_post_button)!!)
        assertEquals(1, community.backend.articles.likes(11))
        assertEquals("1", view.findViewById<TextView>(R.id.like_count)!!.text.toString())
        assertTrue(view.findViewById<View>(R.id.like_post_button_icon)!!.isSelected)

        tap(host, view.findViewById<View>(R.id.like_post_button)!!)
        assertEquals(0, community.backend.articles.likes(11))
        assertEquals("0", view.findViewById<TextView>(R.id.like_count)!!.text.toString())

        tap(host, view.findViewById<View>(R.id.share_post_button)!!)
        val share = host.elsewhere.last()
        assertTrue(share.toString(), share.action == Intent.ACTION_CHOOSER || share.action == Intent.ACTION_SEND)

        tap(host, view.findViewById<View>(R.id.comment_button)!!)
        assertTrue(shownFragment(main) is ArticleCommentsFragment)
    }
}
