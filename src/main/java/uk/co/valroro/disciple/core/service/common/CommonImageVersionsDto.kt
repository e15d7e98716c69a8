package uk.co.valroro.disciple.core.service.common

class CommonImageVersionsDto(
    val id: Long? = null,
    val versions: Map<String, CommonImageVersionDto> = emptyMap()
)

class CommonImageVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val extension: String? = null,
    val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
