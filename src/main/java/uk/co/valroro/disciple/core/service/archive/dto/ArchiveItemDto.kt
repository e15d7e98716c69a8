package uk.co.valroro.disciple.core.service.archive.dto

import org.joda.time.DateTime

class ArchiveItemDto(
    val id: Long,
    val name: String? = null,
    val fileType: String? = null,
    val file: ArchiveImageDto? = null,
    val meta: ArchiveMetadataDto? = null,
    val premiumOnly: Boolean = false,
    val hasNestedFolders: Boolean = false,
    val viewType: String? = null,
    val productName: String? = null,
    val contentTags: List<String>? = null,
    val publishedAt: DateTime? = null,
    val displayUrl: String? = null,
    val downloadable: Boolean = false,
    val hideNames: Boolean = false
)
