/*
 * Shows either one image or a swipeable list of image URLs full screen, over a blurred copy of the
 * last screenshot. onCreate reads the intent extras written by the companion bundle builders, and
 * whether the versions key is present decides the path: displayImage loads one URL into gifImage,
 * while displayGif2 feeds the URL list to the pager adapter. Page changes update currentPosition,
 * which showArrows uses to show or hide the left and right arrows. Zoom reports from the touch
 * views hide the arrows and close button while zoomed in.
 */
package uk.co.valroro.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ortiz.touchview.TouchImageView
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.domain.image.CustomOnTouchImageViewListener
import uk.co.valroro.domain.image.ImageViewAdapter
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.theme2.ViewStyleAttributes
import uk.co.valroro.theme.widget.image.DAppCompatImageView

class ImageViewActivity : BaseActivity(), CustomOnTouchImageViewListener {


    private lateinit var rightArrow: View
    private lateinit var leftArrow: View
    /**
     * Written by onPageSelected and read by showArrows to decide arrow visibility.
     */
    private var currentPosition: Int = 0
    private lateinit var gifImage: ImageView
    private var versions2: ImageVersions2? = null
    private var index: Int = 0
    private var urls: ArrayList<String>? = null
    private var adapter: ImageViewAdapter? = null
    private lateinit var imageListContainer: View
    private lateinit var imagePager: ViewPager
    private var progressBar: RelativeLayout? = null

    private lateinit var closeButton: DAppCompatImageView

    private fun hideArrows() {
        leftArrow.visibility = View.INVISIBLE
        rightArrow.visibility = View.INVISIBLE
    }

    /**
     * The left arrow shows only past the first page and the right only before the last. For
     * example, with 3 URLs at position 2 the test 2 < 2 fails, so the right arrow hides. urls is
     * dereferenced with !!, so this relies on the URL list having been read.
     */
    private fun showArrows() {
        if (currentPosition > 0) {
            leftArrow.visibility = View.VISIBLE
        } else {
            leftArrow.visibility = View.INVISIBLE
        }

        if (currentPosition < urls!!.size -1) {
            rightArrow.visibility = View.VISIBLE
        } else {
            rightArrow.visibility = View.INVISIBLE
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        // The status bar is painted black and the decor view is put in sticky immersive fullscreen
        // before super.onCreate and the layout inflation.
        window?.let {
            it.statusBarColor = ContextCompat.getColor(this, R.color.fixed_color_black)
        }

        window?.let { it: android.view.Window ->
            it.decorView?.let { it.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN }
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_viewer)

        adapter = ImageViewAdapter(this, this)

        // The background is skipped when there is no stored screenshot or no frame view. Otherwise
        // the screenshot is blurred at radius 10 with sampling 8 and tinted with the theme's
        // post_text colour at 60% alpha.
        val image = GlideImageDisplayer2.lastScreenshot
        val imageView = findViewById<View>(R.id.frame) as ImageView?
        if (imageView != null && image != null) {
            // blurred screenshot as the background
            val builder = jp.wasabeef.blurry.Blurry.with(this)
            builder.radius((10))
            builder.sampling((8))
            builder.color(ViewStyleAttributes.withAlphaFraction(ViewStyleAttributes.themeOf(this).getColor("post_text"), 0.6f))
            builder.from(image).into(imageView)
        }

        // Extras are read with !!, so starting without extras throws. Each companion builder fills
        // only one of the two keys, so one of these fields stays null.
        versions2 = intent.extras!!.getParcelable<ImageVersions2>(IMAGE_VERSIONS_2_KEY)
        urls = intent.extras!!.getStringArrayList(IMAGES_URL_KEY)
        index = intent.extras!!.getInt("index", 0)


        closeButton = findViewById<DAppCompatImageView>(R.id.close_button)!!.apply { this.visibility = View.VISIBLE }
        closeButton.setOnClickListener { onBackPressed() }

        gifImage = findViewById<ImageView>(R.id.gif_image)!!
        imagePager = findViewById<ViewPager>(R.id.image_pager)!!
        imageListContainer = findViewById(R.id.image_pager_container_wrap)!!

        progressBar = findViewById<View>(R.id.image_loading_progressbar) as RelativeLayout?
        leftArrow = findViewById<View>(R.id.content_image_container_left_arrow)!!
        rightArrow = findViewById<View>(R.id.content_image_container_right_arrow)!!

        // The arrows start GONE; showArrows later switches them only between VISIBLE and
        // INVISIBLE.
        leftArrow.visibility = View.GONE
        rightArrow.visibility = View.GONE

        imagePager.adapter = adapter

        imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                showArrows()
            }
        })

        leftArrow.setOnClickListener {
            val currentItem = imagePager.currentItem
            // Clamped at 0, so pressing left on the first page stays there.
            imagePager.currentItem = Math.max(0, currentItem - 1)
        }

        rightArrow.setOnClickListener {
            // Clamped to the last page; with 5 pages at item 4, min(4, 5) keeps it at 4.
            imagePager.currentItem = Math.min(adapter!!.count - 1, imagePager.currentItem + 1)
        }

        // The versions key selects the single-image path and hides the pager. Otherwise the pager
        // shows the URL list and gifImage is hidden.
        if (intent.extras!!.containsKey(IMAGE_VERSIONS_2_KEY)) {
            imageListContainer.visibility = View.GONE
            displayImage()
        } else {
            gifImage.visibility = View.GONE
            displayGif2()
        }


    }

    private fun displayImage() {
        progressBar!!.visibility = View.INVISIBLE
        // Loads the last entry of the image list; with 3 versions it takes the baseUrl at index 2.
        GlideImageDisplayer2.displayGif(gifImage, versions2!!.getImages()!![versions2!!.getImages()!!.size -1].baseUrl)
    }

    private fun displayGif2() {
        imageListContainer.visibility = View.VISIBLE
        progressBar!!.visibility = View.INVISIBLE

        // The list goes to the adapter before the pager jumps to the requested index, and the
        // arrows are computed right away.
        adapter!!.setData(false, urls!!)
        imagePager.currentItem = index
        showArrows()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Zoom below 1.02 counts as unzoomed, so 1.01 keeps the close button and arrows, while 1.5
     * hides them.
     */
    override fun onMove(move: TouchImageView) {
        if (move.currentZoom < 1.02f) {
            closeButton.visibility = View.VISIBLE
            showArrows()
        } else {
            closeButton.visibility = View.GONE
            hideArrows()
        }

    }

    companion object {
        private const val IMAGE_VERSIONS_2_KEY = "imageVersions2"
        private const val IMAGES_URL_KEY = "url"
        private const val INDEX_KEY = "index"
        private const val SHOW_CLOSE_BUTTON_KEY = "SHOW_CLOSE_BUTTON"

        fun createVersionsBundle(versions2: ImageVersions2): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(IMAGE_VERSIONS_2_KEY, versions2)
            return bundle
        }

        /**
         * showCloseBtn must be non-null because of the !!. The index is stored under the same key
         * that onCreate reads.
         */
        fun createUrlsBundle(urls: ArrayList<String>, index: Int, showCloseBtn: Boolean?): Bundle {
            val bundle = Bundle()
            bundle.putStringArrayList(IMAGES_URL_KEY, urls)
            bundle.putInt(INDEX_KEY, index)
            bundle.putBoolean(SHOW_CLOSE_BUTTON_KEY, showCloseBtn!!)
            return bundle
        }
    }

}
