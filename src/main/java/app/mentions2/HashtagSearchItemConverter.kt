/*
 * Copies a hashtag search DTO field by field into a HashtagSearchItem, with the DTO's count
 * becoming postsCount.
 */
package app.mentions2

import uk.co.valroro.disciple.core.repository.mentions.model.HashtagSearchItem
import uk.co.valroro.disciple.core.service.mentions.dto.HashtagSearchItemDto

object HashtagSearchItemConverter {
    fun toHashtagSearchItem(entry: HashtagSearchItemDto): HashtagSearchItem {
        return HashtagSearchItem(
            postsCount = entry.count,
            text = entry.text,
            thumbnailUrl = entry.thumbnailUrl
        )
    }
}
