package uk.co.valroro.disciple.core.service.posts.dto

class VideoThumbnailDimensionsDto(val width: Int = 0, val height: Int = 0)
