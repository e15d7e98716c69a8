/*
 * Declares the single call that fetches a PubNub publish key, wrapped in an Observable whose
 * Either carries a BasicError on failure.
 */
package app.api.pubnub

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

interface PubnubApi {

    fun getPubNubPublishKey(): Observable<Either<BasicError, PubnubKeyResponseDto>>

}
