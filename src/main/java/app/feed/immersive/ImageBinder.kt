package app.feed.immersive

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.image.GlideImageDisplayer2
import app.ui.fragment.SwipeRightListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

/**
 * The images of a post in the immersive feed: loaded ahead, shown with a loader until they are in,
 * and a tap moves on to the next item of the post, or to the next post after its last item.
 */
object ImageBinder {

    private fun url(image: ImageFromApi, context: Context): String? =
        GlideImageDisplayer2.getVersionForSize(context, image.versions, GlideImageDisplayer2.getDisplayHeight(context).toFloat())?.baseUrl

    fun prefetch(image: ImageFromApi, context: Context) {
        val url = url(image, context) ?: return
        Glide.with(context).load(url).preload()
    }

    fun bind(image: ImageFromApi, imageView: ImageView?, fLoader: View?) {
        imageView ?: return
        val url = url(image, imageView.context)
        fLoader?.visibility = View.VISIBLE
        Glide.with(imageView.context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    fLoader?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    fLoader?.visibility = View.GONE
                    return false
                }
            })
            .into(imageView)
    }

    fun openImage(itemCount: Int, layoutManager: LinearLayoutManager, context: Context, swipeRightListener: SwipeRightListener) {
        val next = layoutManager.findFirstVisibleItemPosition() + 1
        if (next in 1 until itemCount) {
            val scroller = LinearSmoothScroller(context)
            scroller.targetPosition = next
            layoutManager.startSmoothScroll(scroller)
        } else {
            swipeRightListener.onSwipeRight()
        }
    }
}
