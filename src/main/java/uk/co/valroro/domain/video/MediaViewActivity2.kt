/*
 * Shows a full-screen, swipeable pager of image and video items over a blurred backdrop. The pager
 * is filled only after the billing manager reports a connection, because filtering asks billing
 * whether each item may be used. Initialization reads the items, owned products and start position
 * from the extras that createArguments writes, filters them, sizes the pager and selects the start
 * page. Each page fragment is built in createFragment, which records video players by page index.
 * Page selection then loads the video chain and starts the player, and the shared pageSelected
 * index discards results for pages the user has already left.
 */
package uk.co.valroro.domain.video

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.inject.video.ResizeMode
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType
import app.billing.BillingTestConfig
import app.video.repository.VideoRepository
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2
import uk.co.valroro.domain.kernel.player.PlayerUi
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.theme2.ViewStyleAttributes.Companion.themeOf
import uk.co.valroro.theme.style.withAlphaFraction
import app.picker.TabbedActivity
import uk.co.valroro.view.applySystemInset
import app.ui.fragment.ImageViewerFragment

class MediaViewActivity2 : TabbedActivity() {

    private var selectedItem: MediaItem? = null

    private var currentPlayer: ExoPlayerVODFragment2? = null

    private var items: List<MediaItem> = ArrayList()

    /**
     * Player fragments keyed by page index; written in createFragment and read in onPageSelected,
     * and a recreated page overwrites its entry.
     */
    private val playerMap = mutableMapOf<Int, ExoPlayerVODFragment2>()

    /**
     * Stays -1 until initialize sets the start page; compared in createFragment to start a page
     * built after it was selected, and in load callbacks to drop stale results.
     */
    private var pageSelected = -1

    @Inject lateinit var videoRepository: VideoRepository

    @Inject lateinit var discipleLogger: DiscipleLogger

    /**
     * The position indexes the unfiltered list, so the selected item is taken before filtering.
     * The returned array has one null title per kept item and so sets the page count. For example,
     * five items with two hidden give three untitled pages. Missing extras or owned products make
     * the !! and cast throw.
     */
    private fun lateInflateTabsSettings(): Array<CharSequence?> {
        val extras = intent.extras!!
        val selected = extras.getParcelableArrayList<MediaItem>(itemsKey)
        val ownedProducts = extras.getSerializable(ownedProductsKey) as OwnedProductsDto
        discipleLogger.log(TAG, "Owned products: $ownedProducts")
        val position = extras.getInt(positionKey)
        selectedItem = selected!![position]
        items = getFilteredList(selected, ownedProducts)
        discipleLogger.log(TAG, "Inflate tabs $pageSelected ${items.size} $position ${selected.size} ")

        return arrayOfNulls(items.size)
    }

    override fun loadTitles(): Array<CharSequence?> = arrayOfNulls(0)

    override fun getTitlesResId(): Int = 0

    override fun getLayoutId() = R.layout.section_media_viewer

    /**
     * Audio pages return null before the selection check, and other types besides image and video
     * also yield null.
     */
    override fun createFragment(index: Int): Fragment? {
        val item = items[index]
        discipleLogger.log(TAG, "Create fragment: $index ${items.size} ")
        val fragment: Fragment? = when (item.type) {
            ArchiveItemType.IMAGE -> ImageViewerFragment.newInstance(item.imageUrl)
            ArchiveItemType.VIDEO -> {
                // The player is stored before it is returned so that onPageSelected can find it
                // through playerMap.
                playerMap[index] = ExoPlayerVODFragment2.newInstance(42,
                        ResizeMode.Fit,
                        null,
                        item.videoId,
                        -1L,
                        false,
                        true)
                playerMap[index]
            }
            ArchiveItemType.AUDIO -> return null
            else -> null
        }
        // Selection can arrive before this page's fragment exists, so selection is replayed once
        // the player is in the map.
        if (pageSelected == index)
            onPageSelected(index)
        return fragment
    }

    /** Shows the current video page as buffering until its videos are loaded. */
    private fun prepareForVideo() {
        currentPlayer?.updateUi(PlayerUi.Buffering)
    }

    /**
     * currentPlayer is null for image pages and for pages whose fragment is not built yet. The
     * video chain loads on the io scheduler and is delivered on the main thread.
     */
    private fun onPageSelected(position: Int) {
        pageSelected = position
        currentPlayer = playerMap[position]
        val item = items[position]
        discipleLogger.log(TAG, "On page selected: $position $item")
        when (item.type) {
            ArchiveItemType.VIDEO -> {
                prepareForVideo()
                videoRepository.loadVideos(item.videoId, item.archiveId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ video ->
                            video.either(
                                    { it.exception?.printStackTrace() },
                                    { chain -> if (pageSelected == position) currentPlayer?.start(chain) })
                        })
                        { error -> error.printStackTrace() }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any
        // base-class setup uses them.
        DiscipleApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.actionbar_layout)!!.setVisibility(View.GONE)
        hideSystemUI()
        // Blurred copy of the last screenshot as the backdrop
        val screenshot = GlideImageDisplayer2.lastScreenshot
        // Radius 10 with sampling 8, tinted with the theme's post_text colour at 60% alpha.
        val blur = jp.wasabeef.blurry.Blurry.with(this)
        blur.radius(10)
        blur.sampling(8)
        blur.color(themeOf(this).getColor("post_text").withAlphaFraction(0.6f))
        blur.from(screenshot).into(findViewById<ImageView>(R.id.frame))

        discipleLogger.log(TAG, "OnCreate: page selected: $pageSelected, item count: ${items.size} ")

        // Filtering calls billingManager().canUse, so pager setup waits for the billing
        // connection.
        billingManager().setConnectedListener {
            discipleLogger.log(BillingTestConfig.libName + "_media", "LATEINIT")
            initialize()
        }
        findViewById<View>(R.id.actionbar_layout)!!.applySystemInset()
        findViewById<Toolbar>(R.id.tb)!!.applySystemInset()
    }

    override fun onPause() {
        super.onPause()
        // Replacing the flags clears the immersive full-screen flags; they return through
        // hideSystemUI when the window regains focus.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onResume() {
        super.onResume()
        window?.statusBarColor = ContextCompat.getColor(this, R.color.fixed_color_black)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Re-applies immersive mode whenever the window regains focus, for example after a dialog
        // closes or the activity returns.
        if (hasFocus) hideSystemUI()
    }

    private fun attachPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                discipleLogger.log(TAG, "On page selected listener: $position ")
                this@MediaViewActivity2.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun hideSystemUI() {
        val window = window
        window?.statusBarColor = ContextCompat.getColor(this, R.color.fixed_color_black)
        // Sticky immersive full screen over a stable layout
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * The titles must be set before notifyDataSetChanged so the adapter sees the new page count.
     * pageSelected is then set to the start page, so that when that page's fragment is built,
     * createFragment calls onPageSelected.
     */
    fun initialize(){
        discipleLogger.log(BillingTestConfig.libName + "_Media", "THREAD: ${Thread.currentThread().name}")
        titles = lateInflateTabsSettings()
        pagerAdapter.notifyDataSetChanged()
        attachPageListener()
        val position = items.indexOf(selectedItem)
        selectTab(position, false)
        pageSelected = position
        discipleLogger.log(TAG, "Set page adapter: $pageSelected ${items.size} ")
        tabStrip = findViewById(R.id.pager_title_strip)
        tabStrip?.setSelectedTabIndicatorColor(themeOf(this).getColor("wall_tint"))
    }

    private fun getFilteredList(selected: ArrayList<MediaItem>, ownedProducts: OwnedProductsDto?): ArrayList<MediaItem> {
        return ArrayList<MediaItem>().apply {
            // Items are kept in their incoming order; only images and videos pass, and private
            // items pass only when the access policy allows them.
            val showPrivate = accessPolicy().canShowPrivate()
            for (item in selected) {
                val isPrivate = item.isPrivate
                val isImage = item.type == ArchiveItemType.IMAGE
                val isVideo = item.type == ArchiveItemType.VIDEO
                // && binds tighter than ||, so this reads as (hidden private item) or (neither
                // image nor video); for example, an audio item is always skipped.
                if (!showPrivate && isPrivate || !isImage && !isVideo)
                    continue

                // Owned products are required only once an item reaches the billing check, so an
                // empty input never dereferences them.
                if (billingManager().canUse(item.productId, ownedProducts!!))
                    add(item)
            }
        }
    }

    companion object {

        /**
         * The position must index this same unfiltered list, because lateInflateTabsSettings picks
         * the selected item before filtering.
         */
        fun createArguments(items: List<MediaItem>, ownedProducts: OwnedProductsDto, position: Int): Bundle {
            return Bundle().apply {
                putSerializable(ownedProductsKey, ownedProducts)
                putParcelableArrayList(itemsKey, ArrayList(items))
                putInt(positionKey, position)
            }
        }

        /**
         * These keys are shared by createArguments and lateInflateTabsSettings, so both must use
         * the same strings.
         */
        val itemsKey = "items"
        val positionKey = "position"
        val ownedProductsKey = "owned_products"
        val TAG = "MediaViewActivity"
    }
}
