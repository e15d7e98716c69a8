package uk.co.valroro.disciple.core.service.comments.dto

class VideoThumbnailDimensionsDto(val width: Int = 0, val height: Int = 0)
