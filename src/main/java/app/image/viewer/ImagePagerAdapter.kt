/*
 * Supplies ViewPager pages that each show one image URL in a zoomable TouchImageView. setData
 * rebuilds the item list and recomputes the target size from the screen width. instantiateItem
 * inflates a page, wires the tap and move callbacks, then loads the image through showImage. When
 * cantSee is set, images load without the fixed size and a premium notice is shown instead of
 * hidden.
 */
package app.image.viewer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.feed.onefeed.IndexListener
import app.image.GlideImageDisplayer2
import com.ortiz.touchview.TouchImageView
import uk.co.valroro.ilovemeuni.R

internal class ImagePagerAdapter(val context: Context, private var listener: ImageReadyListener?) : PagerAdapter() {

    val drawables = mutableListOf<ImageItem>()
    var cantSee = false

    var width = 0
    var height = 0
    var clickListener: IndexListener? = null

    /**
     * Every item gets aspect 1, so after this call height is at least the screen width.
     */
    fun setData(cantSee: Boolean, images: List<String>) {
        drawables.clear()
        this.cantSee = cantSee
        images.forEach { drawables.add(ImageItem(1f, it)) }
        calculateDimensions()
    }

    fun calculateDimensions() {
        width = context.resources.displayMetrics.widthPixels

        for (item in drawables) {
            // Because aspect is width over height, width divided by aspect gives height; for
            // example, 1080 px at aspect 1 gives 1080.
            val possibleHeight = Math.round(width / item.aspect)
            // height only grows here, so it keeps the tallest page and every page loads at that
            // one size.
            height = Math.max(height, possibleHeight)
        }
    }

    fun showImage(view: TouchImageView, position: Int, premiumContent: TextView) {
        val item = drawables[position]

        if (!cantSee) {
            GlideImageDisplayer2.displayUrlSize(item.url, view, width, height)
            premiumContent.visibility = View.INVISIBLE
        } else {
            GlideImageDisplayer2.displayImageNoPlaceHolder(item.url, view)
            premiumContent.visibility = View.VISIBLE
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        val image = view.findViewById<TouchImageView>(R.id.content_image)!!
        // Replaces the move listener with a no-op, so a removed page no longer reports to
        // ImageReadyListener.
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
            }
        })
        GlideImageDisplayer2.clear(image)
        container.removeView(view)
    }

    override fun getCount(): Int = drawables.size

    /**
     * instantiateItem returns the inflated view itself as the key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.activity_view_image_adapter, container, false)

        view.findViewById<View>(R.id.fragment_post_wrap)!!.setOnClickListener {
            clickListener?.onIndex(position)
        }

        val playBtn = view.findViewById<View>(R.id.play_image)!!
        playBtn.visibility = View.GONE

        val premiumContent = view.findViewById<TextView>(R.id.premium_content)!!
        val image = view.findViewById<TouchImageView>(R.id.content_image)!!

        // Only when a listener was given does each move of the image report it as ready.
        listener?.let {
            image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
                override fun onMove() {
                    it.onImageReady(image)
                }
            })
        }

        premiumContent.visibility = View.GONE

        showImage(image, position, premiumContent)

        container.addView(view)
        return view
    }
}
