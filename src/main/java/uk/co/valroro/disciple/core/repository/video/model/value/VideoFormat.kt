package uk.co.valroro.disciple.core.repository.video.model.value

/**
 * How the player reads a video: an HLS stream, an MP4 file on the network or on the device.
 */
enum class VideoFormat {
    RemoteHls,
    RemoteMp4,
    LocalMp4,
    Unknown
}
