package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.cache.VideoCache

/**
 * A video played through the video cache, which stores it while it streams.
 */
class CachedVideo(private val cache: VideoCache, val video: Video) : Video(video.id) {

    override val uri: Uri
        get() = Uri.parse(cache.getProxyUrl(video.uri.toString()))
}
