/*
 * Holds a video's versions, availability and thumbnail data, and wraps the thumbnail URL in an
 * ImageFromApi for code that expects that image type.
 */
package app.account.switchmaps

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2

// v2Url is accepted but not stored
class Video2(
    val id: Long,
    val versions: VideoVersions,
    v2Url: String?,
    val available: Boolean,
    val thumbnailUrl: String?,
    val thumbnailDimensions: VideoThumbnailDimensions )
{
    fun toImage(): ImageFromApi {
        // A null thumbnailUrl becomes an empty string; the other strings are empty and both ints
        // zero.
        val version = ImageVersion2(thumbnailUrl?:"", "", "", "", 0, 0)
        val versionMap = mutableMapOf<String, ImageVersion2>()
        versionMap.put("0", version)
        val imageVersions = ImageVersions2()
        imageVersions.setVersions(versionMap)
        // The single version sits under key "0", and the image id is also "0" whatever this
        // video's id.
        return ImageFromApi("0", imageVersions)

    }
}
