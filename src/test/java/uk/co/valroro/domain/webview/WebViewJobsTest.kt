package uk.co.valroro.domain.webview

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** The in-app browser of a web section, its page controls, and links that belong to other apps. */
@RunWith(RobolectricTestRunner::class)
class WebViewJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    @Test
    fun helpSectionBrowsesItsPagesAndHandsMailPhoneAndDownloadsToTheirApps() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Help")
        val browser = shownFragment(main) as WebViewFragment
        val webView = browser.requireView().findViewById<WebView>(R.id.webview)!!
        val page = shadowOf(webView)
        assertEquals(community.backend.url() + "/faqs", page.lastLoadedUrl)
        assertTrue(page.lastAdditionalHttpHeaders.keys.contains("X-Secret-Id"))

        // The engine loads the first page, then a page the user followed: back steps back to it
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        page.setCanGoBack(true)
        page.webViewClient.onPageFinished(webView, community.backend.url() + "/faqs/billing")
        tap(host, browser.requireView().findViewById<View>(R.id.webcontrol_back)!!)
        assertEquals(1, page.goBackInvocations)

        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, "mailto:help@example.com"))
        host.settle()
        assertEquals(Intent.ACTION_SENDTO, (host.elsewhere.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, "tel:+441234567890"))
        host.settle()
        assertEquals(Intent.ACTION_DIAL, host.elsewhere.last().action)

        page.downloadListener.onDownloadStart("https://example.com/guide.pdf", "", "", "application/pdf", 10)
        host.settle()
        assertEquals("https://example.com/guide.pdf", host.elsewhere.last().dataString)

        // Help offers no sharing, so no more button to open the page in the browser
        assertFalse(browser.requireView().findViewById<View>(R.id.webcontrol_more)!!.isShown)
    }
}
