package uk.co.valroro.disciple.core.service.posts.dto

class VideoDto(
    val id: Long,
    val versions: VideoVersionsDto,
    val playlistUrl: String? = null,
    val checkForAd: Boolean = false,
    val thumbnailUrl: String? = null,
    val thumbnailDimensions: VideoThumbnailDimensionsDto
)
