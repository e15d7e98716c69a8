/*
 * Shows a post's images, GIFs and videos as ViewPager pages. setData rebuilds the page list from
 * three input lists in a fixed order and then recomputes a single page width and height from the
 * screen width. instantiateItem inflates each page, caps its image height and picks video, GIF or
 * still-image rendering from the entry. When cantSee is set, every page shows a blurred variant
 * and the premium label instead. Because getItemPosition reports POSITION_NONE, every page is
 * rebuilt after a data change, and destroyItem clears each image before its page is removed.
 */
package app.feed.onefeed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.account.switchmaps.Video2
import app.image.GlideImageDisplayer2
import app.theme2.ViewStyleAttributes
import app.theme2.withAlphaFraction
import kotlin.math.min
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.view.AspectRatioImageView

class PostImagePagerAdapter(val context: Context) : PagerAdapter() {

    /**
     * Shared by every page; calculateDimensions only raises it from its previous value and then
     * caps it.
     */
    var height = 0
    var width = 0
    var pageClickListener: IndexListener? = null
    var drawables: MutableList<PostImageAdapterData> = arrayListOf()
    private var postId = ""
    var cantSee = false

    /**
     * Example: for a 1080 px wide screen and aspect 1, calculated is 1080, and the cap of 3 * 1080
     * / 4 = 810 gives height 810. An aspect of 0 makes the division infinite, which rounds to
     * Int.MAX_VALUE and is then capped the same way.
     */
    fun calculateDimensions() {
        val metrics = context.resources.displayMetrics
        width = metrics.widthPixels
        for (data in drawables) {
            val calculated = Math.round(width / data.aspect)
            this.height = Math.max(this.height, calculated)
        }
        // Pages are never taller than three quarters of the screen width
        height = min(3 * width / 4, height)
    }

    /**
     * When visible, loads the image sized to the shared width and height and hides the premium
     * label; otherwise it loads a blurred version and shows the label.
     */
    private fun showImage(image: AspectRatioImageView, position: Int, premiumContent: TextView) {
        val data = drawables[position]
        if (!cantSee) {
            val versions = data.versions!!
            GlideImageDisplayer2.displayImageSize(versions, image, width, height)
            premiumContent.visibility = View.INVISIBLE
        } else {
            val versions = data.versions!!
            GlideImageDisplayer2.displayBlurryWallGif(versions, image)
            premiumContent.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when the page list was rebuilt. Returns false and keeps the current pages
     * when the post id, the cantSee flag and the total count all match; only the counts of the
     * lists are compared, not their contents. Example: 2 images, 1 gif and 1 video give positions
     * 0–1 as images, 2 as the gif and 3 as the video.
     */
    fun setData(cantSee: Boolean, postId: String, images: List<ImageFromApi>, gifs: List<ImageFromApi>, videos: List<Video2>): Boolean {
        if (this.postId != postId || cantSee != this.cantSee || drawables.size != (images.size + gifs.size + videos.size)) {
            drawables.clear()
            this.cantSee = cantSee
            this.postId = postId
            for (v in images) {
                // Every entry gets aspect 1, so before the cap calculateDimensions yields a height
                // equal to the screen width.
                drawables.add(PostImageAdapterData(aspect = 1f, versions = v.versions))
            }
            for (g in gifs) {
                drawables.add(PostImageAdapterData(aspect = 1f, gif = true, versions = g.versions))
            }
            for (video in videos) {
                drawables.add(PostImageAdapterData(aspect = 1f, video = video))
            }
            calculateDimensions()
            return true
        }
        return false
    }

    /**
     * The play icon is shown only for visible videos; hidden videos get a blurred thumbnail and
     * the premium label, with the play icon removed.
     */
    private fun showVideo(image: AspectRatioImageView, position: Int, playView: View, premiumContent: TextView) {
        if (!cantSee) {
            val video = drawables[position].video!!
            GlideImageDisplayer2.displayWallVideoImage(video, image)
            playView.visibility = View.VISIBLE
        } else {
            val video = drawables[position].video!!
            GlideImageDisplayer2.displayBlurryWallVideoImage(video, image)
            premiumContent.visibility = View.VISIBLE
            playView.visibility = View.GONE
        }
    }

    /**
     * When visible, the premium label is left as instantiateItem set it (GONE).
     */
    private fun showGif(image: AspectRatioImageView, position: Int, premiumContent: TextView) {
        if (!cantSee) {
            val versions = drawables[position].versions!!
            GlideImageDisplayer2.displayWallImage(versions, image)
        } else {
            val versions = drawables[position].versions!!
            GlideImageDisplayer2.displayBlurryImage(versions, image)
            premiumContent.visibility = View.VISIBLE
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = inflater.inflate(R.layout.fragment_post_image, container, false)
        // The page background is the theme's post_detail colour at 20% alpha.
        layout.findViewById<RelativeLayout>(R.id.fragment_post_wrap)!!.setBackgroundColor(withAlphaFraction(ViewStyleAttributes.themeOf(layout).getColor("post_detail"), 0.2f))
        // Tapping a page reports its index; nothing happens if no listener is set.
        layout.findViewById<View>(R.id.fragment_post_wrap)!!.setOnClickListener { pageClickListener?.onIndex(position) }
        val playView = layout.findViewById<View>(R.id.play_image)!!
        playView.visibility = View.GONE
        val premiumContent = layout.findViewById<TextView>(R.id.premium_content)!!

        val image = layout.findViewById<AspectRatioImageView>(R.id.content_image)!!
        // Keeps the image within the height computed by calculateDimensions.
        image.maxHeight = height
        premiumContent.visibility = View.GONE
        // A non-null video takes precedence over the gif flag; setData never sets both on one
        // entry.
        if (!drawables[position].gif && drawables[position].video == null) {
            showImage(image, position, premiumContent);
        } else if (drawables[position].video != null) {
            showVideo(image, position, playView, premiumContent);
        } else {
            showGif(image, position, premiumContent);
        }
        container.addView(layout)
        return layout
    }

    override fun getCount(): Int {
        return drawables.size
    }

    /**
     * The image is cleared through GlideImageDisplayer2 before the page leaves the container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val image = `object` as View
        GlideImageDisplayer2.clear(image.findViewById<AspectRatioImageView>(R.id.content_image)!!)
        container.removeView(`object`)
    }

    // Pages are always recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Pages are keyed by their root view, since instantiateItem returns the inflated layout
     * itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


}
