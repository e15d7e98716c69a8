/*
 * Fetches the PubNub publish key through the Retrofit service, emitting Right on success and a
 * Left instead of an onError signal on failure.
 */
package app.pubnub.service

import uk.co.valroro.disciple.backend.service.pubnub.PubNubServiceRetrofit
import io.reactivex.Observable
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.api.pubnub.PubnubApi
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

class PubNubServiceImpl(val retrofit: PubNubServiceRetrofit) : PubnubApi {
    /**
     * Because onErrorReturn follows map, an exception thrown during mapping also becomes a Left.
     */
    override fun getPubNubPublishKey(): Observable<Either<BasicError, PubnubKeyResponseDto>> =
            retrofit.getPubNubPublishKey()
                    .map(PubNubKeySuccess).onErrorReturn(PubNubKeyError)
}
