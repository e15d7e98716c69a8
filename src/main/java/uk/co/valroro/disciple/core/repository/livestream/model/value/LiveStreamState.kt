package uk.co.valroro.disciple.core.repository.livestream.model.value

import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

/**
 * The state of the community's live stream (off, stand-by, live), the group it is for,
 * the stream's id and whether it is in HD.
 */
data class LiveStreamState(
        val type: LiveStreamStateDto,
        val groupId: String?,
        val streamId: String?,
        val hd: String?
) {
    /** The stream's playback url (its HD url). */
    val streamUrl: String?
        get() = hd
}
