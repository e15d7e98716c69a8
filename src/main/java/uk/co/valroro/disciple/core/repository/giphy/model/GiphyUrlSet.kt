package uk.co.valroro.disciple.core.repository.giphy.model

/**
 * The renditions of a GIPHY gif the app uses: the original, a downsampled one for lists and a still.
 */
data class GiphyUrlSet(
        val original: GiphyImage?,
        val fixedHeightDownsampled: GiphyImage?,
        val fixedHeightSmallStill: GiphyImage?
)
