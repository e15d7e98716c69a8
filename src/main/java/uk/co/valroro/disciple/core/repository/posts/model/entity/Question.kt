package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * One answer of a poll, whether the user voted for it and how many votes it has.
 */
data class Question(
        val id: Long,
        val content: String?,
        var voted: Boolean,
        var votesCount: Int
)
