package uk.co.valroro.domain.archive

import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import app.ui.fragment.RecyclerFragment
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.NoPdfViewerActivity
import uk.co.valroro.domain.article.ArticleFragment
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.domain.video.MediaViewActivity2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.ilovemeuni.R

/** Jobs L1, L2, L4 and L5: the archive section's folders and files, the archive search, the media viewer, and a PDF. */
@RunWith(RobolectricTestRunner::class)
class ArchiveJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun device() = DeviceKeyStore.install()
    }

    @get:Rule
    val community = Community()

    /** A signed-in user opens the menu's archive section, then its "Stories and sounds" folder. */
    private fun openStories(): Pair<AppHost, MainActivity> {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        tap(host, "Stories and sounds")
        return host to main
    }

    private fun list(main: MainActivity) = (shownFragment(main) as RecyclerFragment).recyclerView!!

    /** Scrolls the shown list down, as a user does, until [text] shows (or its end); gives every text seen. */
    private fun scrollTo(host: AppHost, main: MainActivity, text: String? = null): Set<String> {
        val list = list(main)
        val seen = LinkedHashSet(host.texts())
        while (text !in seen && list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            host.settle(quietMs = 300)
            seen += host.texts()
        }
        return seen
    }

    @Test
    fun archiveSectionShowsItsFoldersAndTheirFilesAndOpensAnArticle() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")
        assertTrue(shownFragment(main) is ArchiveFolderFragment)
        assertTrue(host.texts().containsAll(listOf("Stories and sounds", "Pictures")))

        tap(host, "Stories and sounds")
        // The folder's files page in as the user scrolls
        assertTrue(scrollTo(host, main).containsAll(listOf("Tour diary", "Liner notes", "Demo", "Lost tapes", "Soundcheck", "Backstage")))

        list(main).scrollToPosition(0)
        host.settle()
        tap(host, "Tour diary")
        assertTrue(shownFragment(main) is ArticleFragment)
    }

    @Test
    fun premiumFileShowsTheUpgradeOfferToAnUnpaidAccount() {
        val (host, main) = openStories()
        scrollTo(host, main, "Lost tapes")

        tap(host, "Lost tapes")

        assertTrue(host.current is PayWallActivityV2)
    }

    @Test
    fun pdfIsFetchedAndWithNoViewerInstalledTheInstallPromptOpens() {
        val (host, main) = openStories()

        tap(host, "Liner notes")
        // Android asks the user for the storage permission; the user allows it. No app views PDF files.
        shadowOf(host.app).checkActivities(true)
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        host.settle()

        assertTrue(community.backend.archive.fetched().contains("/files/liner-notes.pdf"))
        assertTrue(host.current is NoPdfViewerActivity)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun audioFileIsDownloadedForOffline() {
        val (host, main) = openStories()
        scrollTo(host, main, "Demo")

        tap(host, "Demo")

        assertTrue(community.backend.archive.fetched().contains("/files/demo.wav"))
        val downloaded = host.app.getString(R.string.archive_item_downloaded)
        assertTrue(scrollTo(host, main, downloaded).contains(downloaded))
    }

    @Test
    fun archiveSearchFindsAFileAndOpensIt() {
        val (host, main) = community.signIn()
        openTab(host, main, R.id.navigation_menu)
        tap(host, "Archive")

        shadowOf(main).clickMenuItem(R.id.action_to_searchArchiveFragment)
        host.settle()
        val search = shownFragment(main) as SearchArchiveFragment
        search.searchView!!.setQuery("diary", true)
        host.settle()
        assertTrue(host.texts().contains("Tour diary"))

        tap(host, "Tour diary")
        assertTrue(shownFragment(main) is ArticleFragment)
    }

    @Test
    fun imagesAndVideosOpenInTheMediaViewerInTabs() {
        val (host, main) = openStories()
        scrollTo(host, main, "Backstage")

        tap(host, "Backstage")

        val viewer = host.current as MediaViewActivity2
        assertEquals(2, viewer.viewPager.adapter!!.count)
        assertEquals(1, viewer.viewPager.currentItem)
        // The folder's video is the first tab: it asks for the video and its ad
        viewer.viewPager.currentItem = 0
        host.settle()
        assertEquals(listOf("/api/v1/videos/25", "/api/v1/videos/25/ad"), community.backend.media.asked().sorted())
    }
}
