/*
 * Converts Giphy service DTOs into repository model objects, walking down from a search result to
 * each gif, then its URL set, then each image in that set; a nested DTO that is null becomes a
 * null model instead of failing.
 */
package app.giphy.repository

import uk.co.valroro.disciple.core.repository.giphy.model.GifResult
import uk.co.valroro.disciple.core.repository.giphy.model.GiphyImage
import uk.co.valroro.disciple.core.repository.giphy.model.GiphyUrlSet
import uk.co.valroro.disciple.core.service.giphy.dto.GifResultDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphyImageDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphySearchResultDto
import uk.co.valroro.disciple.core.service.giphy.dto.GiphyUrlSetDto

object GiphyMapper {

    fun toGifResults(dto: GiphySearchResultDto): List<GifResult> {
        return dto.data.map {
            toGifResult(it)
        }
    }

    fun toGifResult(dto: GifResultDto): GifResult {
        return GifResult(dto.id, dto.url, toGiphyUrlSet(dto.images))
    }

    /**
     * A missing URL set gives null; otherwise the three images are converted one by one, so any
     * one of them can be null by itself.
     */
    fun toGiphyUrlSet(dto: GiphyUrlSetDto?): GiphyUrlSet? {
        dto ?: return null
        return GiphyUrlSet(toGiphyImage(dto.original), toGiphyImage(dto.fixed_height_downsampled), toGiphyImage(dto.fixed_height_small_still))
    }

    fun toGiphyImage(dto: GiphyImageDto?): GiphyImage? {
        dto ?: return null
        return GiphyImage(dto.url, dto.width, dto.height, dto.size, dto.webp, dto.mp4)
    }
}
