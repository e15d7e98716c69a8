/*
 * Represents a photo identified by a URI string, reporting the Photo media type. bindThumbnail
 * decodes an oriented bitmap bounded by 256 by 256 into the container's thumbnail view, while
 * readBytes copies the whole content into memory through the context's content resolver.
 */
package app.attachment

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import app.analytics.AnalyticsReporter
import app.navigation.ImageUtils
import app.resources.ViewIds
import app.view.exo.setVisible
import java.io.ByteArrayOutputStream
import uk.co.valroro.helpers.RoundRectCornerImageView

open class PhotoAttachment(val filePath: String) : Attachment {
    override val type: AnalyticsReporter.PostMediaType
        get() = AnalyticsReporter.PostMediaType.Photo

    override fun bindThumbnail(mediaThumb: ViewGroup) {
        val imageView = mediaThumb.findViewById<RoundRectCornerImageView>(ViewIds.media_thumb_image)!!
        imageView.setVisible()
        val bitmap = ImageUtils.ImageOps.getOrientedBitmap(imageView.context, Uri.parse(filePath), 256, 256)
        imageView.setImageBitmap(bitmap)
    }

    fun readBytes(context: Context): ByteArrayOutputStream {
        val uri = Uri.parse(filePath)
        // Throws if the content resolver returns no stream for the URI.
        val input = context.contentResolver.openInputStream(uri)!!
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        // use closes the input even when a read throws; the output stream is returned to the
        // caller still open.
        input.use {
            while (true) {
                val count = input.read(buffer)
                // read returns -1 at end of stream; a count of 0 also ends the loop.
                if (count <= 0)
                    break
                output.write(buffer, 0, count)
            }
        }
        output.flush()
        return output
    }
}
