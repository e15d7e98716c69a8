package uk.co.valroro.disciple.core.service.archive.dto

class ArchiveImageVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val extension: String? = null,
    val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
