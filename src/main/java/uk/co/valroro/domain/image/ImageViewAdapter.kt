package uk.co.valroro.domain.image

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.image.GlideImageDisplayer2
import app.image.ImageScaleType
import com.ortiz.touchview.TouchImageView

/**
 * The pages of the image viewer: one zoomable image per url (shown as a gif when [setData] says so); moving an
 * image is reported to [listener].
 */
class ImageViewAdapter(
        private val context: Context,
        private val listener: CustomOnTouchImageViewListener
) : PagerAdapter() {

    private val urls = ArrayList<String>()
    private var gif = false

    fun setData(isGif: Boolean, newUrls: ArrayList<String>) {
        gif = isGif
        urls.clear()
        urls.addAll(newUrls)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = urls.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = TouchImageView(context)
        imageView.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                listener.onMove(imageView)
            }
        })
        if (gif) {
            GlideImageDisplayer2.displayGif(imageView, urls[position])
        } else {
            GlideImageDisplayer2.displayUrlPlaceholder(urls[position], imageView, ImageScaleType.PLAIN)
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
