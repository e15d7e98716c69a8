/*
 * Copies a search DTO's count, text and thumbnail URL into a HashtagItem, and both list mappers
 * use it.
 */
package app.hashtags

import uk.co.valroro.disciple.core.repository.hashtags.model.HashtagItem
import uk.co.valroro.disciple.core.service.hashtag.dto.HashtagSearchItemDto

object HashtagItemMapper {

    fun map(entry: HashtagSearchItemDto): HashtagItem {
        return HashtagItem(
            entry.count,
            entry.text,
            entry.thumbnailUrl
        )
    }
}
