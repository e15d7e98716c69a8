/*
 * Wraps a GifResult as an attachment that reports the GIF media type and loads the result's image
 * into the container's gif_image view.
 */
package app.attachment

import android.view.ViewGroup
import app.analytics.AnalyticsReporter
import app.image.GlideImageDisplayer2
import app.resources.ViewIds
import app.view.exo.setVisible
import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.helpers.RoundRectCornerImageView

class GifAttachment(val gifResult: GifResult) : Attachment {
    override val type: AnalyticsReporter.PostMediaType
        get() = AnalyticsReporter.PostMediaType.GIF

    override fun bindThumbnail(mediaThumb: ViewGroup) {
        with(mediaThumb) {
            // The container must hold a gif_image view; the !! throws otherwise.
            findViewById<RoundRectCornerImageView>(ViewIds.gif_image)!!.setVisible()
            // A missing image URL is passed on as an empty string rather than null.
            GlideImageDisplayer2.displayGif(findViewById<RoundRectCornerImageView>(ViewIds.gif_image)!!, gifResult.image ?: "")
        }
    }
}
