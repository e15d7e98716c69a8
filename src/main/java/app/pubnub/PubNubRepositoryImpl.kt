/*
 * Fetches the PubNub publish key from PubnubApi on the io scheduler, maps it to PubnubKeyResponse
 * and caches it. publishKey() returns null until some subscriber to pubNubPublishKey has received
 * a value.
 */
package app.pubnub

import app.api.pubnub.PubnubApi
import app.core.either.Either
import app.core.either.rightValue
import app.pubnub.model.PubnubKeyResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class PubNubRepositoryImpl(
    private val startupService: PubnubApi
) :
    PubNubRepository {

    // Last key received, so publishKey() can answer without a request
    private var latestPubNubKey: PubnubKeyResponse? = null

    override fun publishKey(): String? {
        return latestPubNubKey?.pubnubPublishKey
    }

    /**
     * Every access builds a fresh Observable. Any error is emitted as Left(BasicError()),
     * including one thrown inside map.
     */
    override val pubNubPublishKey: Observable<Either<BasicError, PubnubKeyResponse>>
        get() = startupService.getPubNubPublishKey()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<Either<BasicError, PubnubKeyResponse>> {
                latestPubNubKey = PubnubKeyMapper.map(it.rightValue()!!)
                Either.Right(latestPubNubKey!!)
            }
            .onErrorReturn {
                Either.Left(BasicError())
            }
}
