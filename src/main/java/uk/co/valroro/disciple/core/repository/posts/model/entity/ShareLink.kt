package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * A link to share a post with ([code] identifies the share).
 */
data class ShareLink(
        val url: String?,
        val postId: Long?,
        val code: String?
)
