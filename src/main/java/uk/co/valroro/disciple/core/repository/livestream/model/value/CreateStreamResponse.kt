package uk.co.valroro.disciple.core.repository.livestream.model.value

/**
 * The live stream the backend created for the artist: its id and the broadcaster's application id.
 */
data class CreateStreamResponse(
        val broadcastApplicationId: String,
        val streamId: Long
)
