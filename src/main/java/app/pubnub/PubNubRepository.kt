/*
 * Contract for streaming the PubNub publish key and for reading the last key received.
 */
package app.pubnub

import app.core.either.Either
import app.pubnub.model.PubnubKeyResponse
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface PubNubRepository {
    val pubNubPublishKey: Observable<Either<BasicError, PubnubKeyResponse>>
    fun publishKey(): String?
}
