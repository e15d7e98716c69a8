package uk.co.valroro.disciple.core.repository.video.model.entity

import android.net.Uri
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat

/**
 * A video the player can play: its id (0 for a video known only by its URL) and where it is.
 */
abstract class Video(val id: Long) {

    abstract val uri: Uri

    /** HLS for .m3u8 playlists, MP4 otherwise; local for files and app assets. */
    val videoFormat: VideoFormat
        get() {
            val path = uri.path ?: return VideoFormat.Unknown
            val remote = uri.scheme == "http" || uri.scheme == "https"
            return when {
                remote && path.endsWith(".m3u8") -> VideoFormat.RemoteHls
                remote -> VideoFormat.RemoteMp4
                uri.scheme == "file" || uri.scheme == "asset" || uri.scheme == null -> VideoFormat.LocalMp4
                else -> VideoFormat.Unknown
            }
        }
}
