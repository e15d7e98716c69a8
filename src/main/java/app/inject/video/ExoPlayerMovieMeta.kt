package app.inject.video

/**
 * That class is intended to store meta information about video that is played by exoplayer
 */
data class ExoPlayerMovieMeta(
    val hasAd: Boolean,
    val postId: Long,
    val video: VideoMeta,
    var adVideo: VideoMeta? = null)
