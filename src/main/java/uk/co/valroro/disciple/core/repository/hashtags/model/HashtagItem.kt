package uk.co.valroro.disciple.core.repository.hashtags.model

/**
 * A hashtag found by a search or followed by the user, with how many posts carry it.
 */
data class HashtagItem(
        val count: Int,
        val text: String,
        val thumbnailUrl: String?
)
