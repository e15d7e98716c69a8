/*
 * Pager adapter that keeps image items keyed by page position, creates one media widget per page
 * bound to its item, and tracks one height shared by all pages. setOwner must be called before
 * pages are created, because each page subscribes with that lifecycle owner. setData replaces the
 * items, recomputes the height and forces every page to be rebuilt.
 */
package app.imagelist.horizontal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import app.mentions3.dpToPx
import app.theme2.ViewStyleAttributes
import app.theme2.withAlphaFraction
import app.widget.media.ImageItem
import app.widget.media.MediaWidget
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.view.AspectRatioImageView
import kotlin.math.roundToInt

class ImagePagerAdapter constructor(private val context: Context) : PagerAdapter() {

    private val maxImageHeight = context.dpToPx(300).toInt()

    private var owner: LifecycleOwner? = null
    private var maxHeight = 0
    private var screenWidth = 0
    private val viewsByPosition = mutableMapOf<Int, MediaWidget>()
    private val itemsByPosition = mutableMapOf<Int, ImageItem>()

    fun setOwner(owner: LifecycleOwner?) {
        this.owner = owner
    }

    /**
     * Derives the page height from the screen width divided by each item's aspect ratio. With
     * width 1080, ratios 1.5 and 0.5 give 720 and 2160; the larger wins and is then capped at the
     * 300dp limit. A single item of ratio 1.5 gives 720 with no cap, and no items leave 0.
     */
    fun updateHeights() {
        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        screenWidth = width
        maxHeight = 0
        if (itemsByPosition.size > 1) {
            itemsByPosition.forEach() {
                val item = it.value
                val height = (width / (item.aspectRatio)).roundToInt()
                maxHeight = Math.max(maxHeight, height)
            }
            maxHeight = Math.min(maxHeight, maxImageHeight)
        } else if (itemsByPosition.size == 1) {
            maxHeight = (width / (itemsByPosition[0]?.aspectRatio ?: 1.0f)).toInt()
        }
    }

    fun unsubscribeAll() {
        viewsByPosition.forEach {
            it.value.unsubscribe()
        }
        itemsByPosition.clear()
    }

    fun getMaxHeight(): Int {
        return maxHeight
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun setData(data: List<ImageItem>) {
        // Unsubscribes the live page widgets and empties the item map, then refills it from
        // position 0, which the single-item case in updateHeights relies on.
        unsubscribeAll()

        var position = 0
        for (item in data) {
            itemsByPosition.put(position++, item)
        }

        updateHeights()
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val ctx = container.context
        val view = MediaWidget(ctx)
        viewsByPosition.put(position, view)
        container.addView(view)

        // Both the owner and an item at this position must exist, or the non-null assertions
        // throw.
        view.subscribe(owner!!, itemsByPosition[position]!!)

        val widget = viewsByPosition[position]?.findViewById<AspectRatioImageView>(R.id.widget_media_image)
        widget?.let {
            it.maxHeight = maxHeight
        }

        // Post detail image background
        val currentTheme = ViewStyleAttributes.themeOf(container)
        val postDetailBackground = currentTheme.getColor("post_detail")
        val withOpacity = withAlphaFraction(postDetailBackground, 0.2f)
        viewsByPosition[position]?.setBackgroundColor(withOpacity)
        // End of Post detail image background

        return view
    }

    override fun getCount(): Int {
        return itemsByPosition.size
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and recreate every page after
     * notifyDataSetChanged, so new items never reuse old pages.
     */
    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as MediaWidget
        view.clearMedia()
        view.unsubscribe()
        viewsByPosition.remove(position)
        container.removeView(view)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
