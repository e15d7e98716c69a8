/*
 * View that inflates the media layout and shows whatever media data its bound image item emits
 * through LiveData. subscribe drops any earlier observer before it observes the new item, so at
 * most one item drives the view, and unsubscribe detaches it. Each emission clears the previous
 * Glide load, picks a loading path from the blur flag and media type, and then toggles the premium
 * label and the play icon.
 */
package app.widget.media

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.image.GlideImageDisplayer2
import app.kernel.Widget
import app.model.media.MediaType
import app.resources.ViewIds
import com.bumptech.glide.Glide
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.view.AspectRatioImageView

class MediaWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), Widget<ImageItem> {

    override var vm: ImageItem? = null

    /**
     * Set to SHOWN_STATE after a blurred image is shown and to HIDDEN_STATE otherwise; it starts
     * hidden.
     */
    var blurState = HIDDEN_STATE
        private set

    private val mediaObserver = Observer<MediaData> { this.setMedia(it) }

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.widget_media, this, true)
    }

    override fun unsubscribe() {
        vm?.mediaData?.removeObserver(mediaObserver)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: ImageItem) {
        unsubscribe()
        this.vm = vm
        vm.mediaData.observe(owner, mediaObserver)
    }

    fun clearMedia() {
        Glide.with(context).clear(findViewById<AspectRatioImageView>(ViewIds.widget_media_image)!!)
    }

    private fun setMedia(data: MediaData) {
        clearMedia()
        // Blurred items take the ratio-based path. Otherwise GIFs load straight through Glide at
        // the media's size, and other types go through displayUrlSize.
        if (data.blur) {
            GlideImageDisplayer2.displayImageWithRatio(data.url, data.aspectRatio, findViewById(ViewIds.widget_media_image)!! )
            blurState = SHOWN_STATE
        } else {
            blurState = HIDDEN_STATE
            if (data.mediaType == MediaType.GIF) {
                findViewById<AspectRatioImageView>(ViewIds.widget_media_image)!!.setAspectRatio(data.aspectRatio)
                val req = Glide.with(context)
                        .load(data.url)
                // A missing width or height is passed to override as 0.
                req.override(data.width ?: 0, data.height ?: 0).into(findViewById<AspectRatioImageView>(ViewIds.widget_media_image)!!)
            } else {
                // width and height here are this view's current size, not the media's dimensions.
                GlideImageDisplayer2.displayUrlSize(data.url, findViewById<AspectRatioImageView>(ViewIds.widget_media_image)!!, width, height)
            }
        }

        findViewById<TextView>(ViewIds.premium_content)!!.visibility = if (data.isBlurred) View.VISIBLE else View.GONE

        findViewById<ImageView>(ViewIds.play_image)!!.visibility = if (data.isVideo) View.VISIBLE else View.GONE
    }

    companion object {
        var SHOWN_STATE = 1
        var HIDDEN_STATE = 2
    }
}
