package uk.co.valroro.disciple.core.service.archive.dto

import org.joda.time.DateTime

class ArchiveImageDto(
    val id: Long? = null,
    val hidePublishedDate: Boolean = false,
    val fileUrl: String? = null,
    val duration: Int? = null,
    val image: ArchiveImageDto? = null,
    val title: String? = null,
    val summary: String? = null,
    val publishedAt: DateTime? = null,
    val displayUrl: String? = null,
    val checkForAd: Boolean = false,
    val versions: Map<String, ArchiveImageVersionDto> = emptyMap()
)
