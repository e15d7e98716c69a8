package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * The changes to an edited post: its text, mentioned users and settings.
 */
data class UpdatePostRequest(
        val content: String?,
        val mentions: List<Long>?,
        val wall: String?,
        val subscriberOnly: Boolean,
        val sharingDisabled: Boolean
)
