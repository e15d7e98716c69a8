package uk.co.valroro.disciple.core.service.comments.dto

class CommentVideoDto(
    val id: Long,
    val versions: CommentVideoVersionsDto,
    val playlistUrl: String? = null,
    val checkForAd: Boolean = false,
    val thumbnailUrl: String? = null,
    val thumbnailDimensions: VideoThumbnailDimensionsDto
)
