package uk.co.valroro.disciple.core.service.music.dto

import org.joda.time.DateTime

class MusicArchiveImageDto(
    val id: Long? = null,
    val hidePublishedDate: Boolean = false,
    val fileUrl: String? = null,
    val duration: Int? = null,
    val image: MusicArchiveImageDto? = null,
    val title: String? = null,
    val summary: String? = null,
    val publishedAt: DateTime? = null,
    val displayUrl: String? = null,
    val checkForAd: Boolean = false,
    val versions: Map<String, MusicImageVersionDto?> = emptyMap()
)
