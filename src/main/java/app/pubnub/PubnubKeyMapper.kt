/*
 * Copies the publish key from the service DTO into the app's PubnubKeyResponse model.
 */
package app.pubnub

import app.pubnub.model.PubnubKeyResponse
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

object PubnubKeyMapper {
    fun map(entry: PubnubKeyResponseDto) =
        PubnubKeyResponse(
            entry.pubnubPublishKey
        )
}
