package uk.co.valroro.disciple.core.repository.livestream.model.value

/**
 * Where a viewer's player reads the live stream from, and the player application id.
 */
data class FetchLiveStreamSourceURLResponse(
        val applicationId: String,
        val streamUrl: String
)
