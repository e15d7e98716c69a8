package uk.co.valroro.disciple.core.service.posts.dto

class ExternalLinkDto(
    val canonicalUrl: String? = null,
    val ogMetadata: OgMetadataDto
)

class OgMetadataDto(
    val url: String = "",
    val type: String = "",
    val imageUrl: String = "",
    val title: String = "",
    val siteName: String = "",
    val description: String = ""
)
