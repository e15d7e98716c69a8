/*
 * Describes one media item: its URL, blur flag, type and optional pixel size.
 */
package app.widget.media

import app.model.media.MediaType

data class MediaData(
        var url: String,
        var blur: Boolean,
        var mediaType: MediaType,
        var width: Int? = null,
        var height: Int? = null
) {

    /**
     * Fixed at construction, and a missing side counts as 1, so width 1200 with no height gives
     * 1200.
     */
    val aspectRatio: Float = (width?.toFloat() ?: 1f) / (height?.toFloat() ?: 1f)

    val isBlurred: Boolean
        get() = blur

    // TODO check for premium here too?
    val isVideo: Boolean
        get() = !blur && mediaType == MediaType.VIDEO
}
