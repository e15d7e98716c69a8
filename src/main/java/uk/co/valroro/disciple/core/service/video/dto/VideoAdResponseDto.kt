package uk.co.valroro.disciple.core.service.video.dto

class VideoAdResponseDto(val videoAd: VideoAdDto? = null)

class VideoAdDto(val id: Long? = null, val presignedPlaylistUrl: String? = null)
