package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName

class CommentVideoVersionsDto(
    @SerializedName("h264_720p") val lowQuality: CommentVideoVersionDto? = null,
    @SerializedName("h264_1080p") val mediumQuality: CommentVideoVersionDto? = null,
    @SerializedName("original") val highQuality: CommentVideoVersionDto? = null
)
