/*
 * Describes one pager page: its aspect ratio, whether it is a GIF, and its video or image
 * versions.
 */
package app.feed.onefeed

import app.account.switchmaps.Video2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2

data class PostImageAdapterData(
    val aspect: Float = 0f,
    val gif: Boolean = false,
    val video: Video2? = null,
    val versions: ImageVersions2? = null
)
