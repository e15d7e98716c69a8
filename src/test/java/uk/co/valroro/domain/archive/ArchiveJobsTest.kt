package uk.co.valroro.domain.archive

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import app.dialog.BuyArchiveDialogFragment
import app.dialog.PurchaseDialog
import app.ui.fragment.RecyclerFragment
import stubs.backend.BillingRoutes
import java.io.File
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.activity.NoPdfViewerActivity
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.article.ArticleFragment
import uk.co.valroro.domain.v2.paywall.PayWallActivityV2
import uk.co.valroro.domain.video.MediaViewActivity2
import uk.co.valroro.host.AppHost
import uk.co.valroro.host.Community
import uk.co.valroro.host.Community.Companion.openTab
import uk.co.valroro.host.Community.Companion.shownFragment
import uk.co.valroro.host.Community.Companion.tap
import uk.co.valroro.host.DeviceKeyStore
import uk.co.valroro.host.PlayStore
import uk.co.valroro.ilovemeuni.R

/** The archive section's folders and files, the archive search, buying a file, the media viewer, and a PDF. */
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

    /** The shown list's row of the file [name]. */
    private fun row(main: MainActivity, name: String): View {
        val list = list(main)
        return (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.archive_item_name)?.text == name }
    }

    /** Scrolls the shown list down, as a user does, until [text] shows on screen (or its end); gives every text seen. */
    private fun scrollTo(host: AppHost, main: MainActivity, text: String? = null): Set<String> {
        val list = list(main)
        val seen = LinkedHashSet(host.texts())
        while (text?.let { Community.showsText(host, it) } != true && list.canScrollVertically(1)) {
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

        val offer = host.current as PayWallActivityV2
        // "Not now": the offer closes on the archive, whose file stays premium
        tap(host, offer.findViewById<View>(R.id.not_now)!!)
        assertTrue(offer.isFinishing && shownFragment(main) is ArchiveFolderFragment)
        assertTrue(host.texts(main).contains(host.app.getString(R.string.archive_item_premium)))
    }

    @Test
    fun premiumFileOpensOnceTheAccountSubscribesFromItsOffer() {
        PlayStore.sell("premium.monthly", "subs", "Premium", "£4.99", "P1M")
        PlayStore.buyerPays("premium.monthly")
        val (host, main) = openStories()
        scrollTo(host, main, "Lost tapes")
        tap(host, "Lost tapes")

        val offer = host.current as PayWallActivityV2
        tap(host, offer.findViewById<RecyclerView>(R.id.subscriptions_list)!!.getChildAt(0))
        assertTrue(offer.isFinishing)
        tap(host, row(main, "Lost tapes"))

        assertTrue(community.backend.archive.fetched().contains("/files/lost-tapes.wav"))
    }

    @Test
    fun fileForSaleIsBoughtAndThenOpens() {
        PlayStore.sell("archive.rare_interview", "inapp", "Rare interview", "£1.99", null)
        val (host, main) = openStories()
        scrollTo(host, main, "Rare interview")
        tap(host, "Rare interview")
        val buy = (main.supportFragmentManager.findFragmentByTag(PurchaseDialog.TAG) as BuyArchiveDialogFragment)
                .requireView().findViewById<TextView>(R.id.iap_buy_button)!!
        assertEquals("Buy - £1.99", buy.text.toString())

        // The store answers unpaid: nothing is bought
        buy.performClick()
        host.settle()
        assertEquals(0, BillingRoutes.owned(community.backend, "ann@example.com").size())

        PlayStore.buyerPays("archive.rare_interview")
        buy.performClick()
        host.settle()
        assertEquals("[\"rare_interview\"]", BillingRoutes.owned(community.backend, "ann@example.com").toString())
        // The folder reloads its first page: the user scrolls back up, then down to the file
        list(main).scrollBy(0, -10 * list(main).height)
        host.settle()
        scrollTo(host, main, "Rare interview")
        tap(host, "Rare interview")
        assertTrue(shownFragment(main) is ArticleFragment)
    }

    @Test
    fun pdfIsFetchedAndWithNoViewerInstalledTheInstallPromptOpens() {
        val (host, main) = openStories()
        scrollTo(host, main, "Liner notes")

        tap(host, "Liner notes")
        // Android asks the user for the storage permission; the user allows it. No app views PDF files.
        shadowOf(host.app).checkActivities(true)
        Community.allowPermissions(host, main)

        assertTrue(community.backend.archive.fetched().contains("/files/liner-notes.pdf"))
        assertTrue(host.current is NoPdfViewerActivity)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun audioFileIsDownloadedForOfflineAndDeletedFromTheDownloadsFolder() {
        // A community whose home tab is the archive, which lists the files saved offline in its "Downloads" folder
        community.configure("""{"home_navigation_item": {"type": "archive", "title": "Archive", "folder_id": 1}}""")
        val (host, main) = community.signIn()
        tap(host, "Stories and sounds")
        scrollTo(host, main, "Demo")

        tap(host, "Demo")

        assertTrue(community.backend.archive.fetched().contains("/files/demo.wav"))
        val downloaded = host.app.getString(R.string.archive_item_downloaded)
        assertTrue(scrollTo(host, main, downloaded).contains(downloaded))

        main.onBackPressed()
        host.settle()
        scrollTo(host, main, "Downloads")
        tap(host, "Downloads")
        assertTrue(host.texts().containsAll(listOf("Demo", downloaded)))
        row(main, "Demo").performLongClick()
        host.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.settle()
        assertFalse(host.texts().contains("Demo"))
        assertTrue(Community.showsText(host, host.app.getString(R.string.nothing_here)))
    }

    @Test
    fun downloadCancelledWhileItRunsIsNotKept() {
        val (host, main) = openStories()
        scrollTo(host, main, "Demo")
        val archive = community.backend.archive
        archive.holdFiles()
        try {
            tap(host, "Demo")
            assertTrue(archive.fetched().contains("/files/demo.wav"))
            // The user taps the file again while it downloads: its download is cancelled
            tap(host, "Demo")
        } finally {
            archive.releaseFiles()
        }
        // The download ends
        val file = File(host.app.getExternalFilesDir(MusicAlbumTrack.downloadsDirectory), "archive_13.mp3")
        host.settleUntil(10000) { file.length() > 0L }
        host.settle()

        val downloaded = host.app.getString(R.string.archive_item_downloaded)
        assertFalse(scrollTo(host, main, downloaded).contains(downloaded))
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
