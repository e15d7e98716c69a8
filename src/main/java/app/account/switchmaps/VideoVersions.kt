package app.account.switchmaps

// Only the original version is kept; the other versions are accepted but not stored
class VideoVersions(
    val original: VideoVersion?,
    h264_1080p: VideoVersion?,
    h264_720p: VideoVersion?
    )
