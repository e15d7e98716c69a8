package uk.co.valroro.disciple.core.repository.mentions.model

/**
 * A hashtag suggested while the user types "#", with how many posts carry it.
 */
data class HashtagSearchItem(
        val postsCount: Int,
        val text: String,
        val thumbnailUrl: String?
)
