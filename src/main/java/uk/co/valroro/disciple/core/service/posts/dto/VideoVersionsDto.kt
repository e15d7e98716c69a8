package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class VideoVersionsDto(
    @SerializedName("h264_720p") val lowQuality: VideoVersionDto? = null,
    @SerializedName("h264_1080p") val mediumQuality: VideoVersionDto? = null,
    @SerializedName("original") val highQuality: VideoVersionDto? = null
)
