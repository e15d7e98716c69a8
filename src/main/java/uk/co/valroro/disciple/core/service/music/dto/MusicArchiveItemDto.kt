package uk.co.valroro.disciple.core.service.music.dto

class MusicArchiveItemDto(
    val id: Long,
    val name: String? = null,
    val fileType: String? = null,
    val file: MusicArchiveImageDto? = null,
    val meta: MusicMetadataDto? = null,
    val premiumOnly: Boolean = false
)
