/*
 * Represents a video identified by a file path or URI string, reporting the Video media type. Both
 * bindThumbnail and resolveFile normalise the string into URI form and pass it together with the
 * raw value to PostOnWallFragment.resolvePath to obtain a local path. The thumbnail is then
 * extracted from that path, and resolveFile wraps the same path in a File.
 */
package app.attachment

import android.content.Context
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.ViewGroup
import app.analytics.AnalyticsReporter
import app.resources.ViewIds
import app.view.exo.setVisible
import java.io.File
import uk.co.valroro.domain.wall.PostOnWallFragment
import uk.co.valroro.helpers.RoundRectCornerImageView

class VideoAttachment(val filePath: String) : Attachment {
    override val type: AnalyticsReporter.PostMediaType
        get() = AnalyticsReporter.PostMediaType.Video

    override fun bindThumbnail(mediaThumb: ViewGroup) {
        val imageView = mediaThumb.findViewById<RoundRectCornerImageView>(ViewIds.media_thumb_image)!!
        imageView.setVisible()
        val fullPath = if (filePath.contains("://")) filePath else "file://" + filePath
        // createVideoThumbnail returns null when no frame can be extracted, which leaves the image
        // view without a bitmap.
        imageView.setImageBitmap(
            ThumbnailUtils.createVideoThumbnail(
                PostOnWallFragment.resolvePath(
                    filePath,
                    fullPath,
                    imageView.context
                ), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
        )
    }

    fun resolveFile(context: Context): File {
        // Same normalisation as bindThumbnail; the two must stay in step so the thumbnail and the
        // returned File refer to the same video.
        val fullPath = if (filePath.contains("://")) filePath else "file://" + filePath
        val localPath = PostOnWallFragment.resolvePath(filePath, fullPath, context)
        return File(localPath)
    }
}
