package uk.co.valroro.disciple.core.service.posts.dto

class LinksDto(val image: ImageLinkDto? = null)

class ImageLinkDto(val url: String? = null, val shareable: Boolean = false)
