package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * The link a post's image opens, and whether the image may be shared.
 */
data class ImageLink(
        val url: String?,
        val shareable: Boolean
)
