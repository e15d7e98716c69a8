/*
 * Fetches startup information from StartupApi on the io scheduler and maps each successful DTO
 * through StartupMapper. The result is cached in latestStartupResponse, which both getters read.
 * Until a fetch emits a Right, both getters return null, and errors become a Left through
 * ErrorFallback.
 */
package app.repository.store

import io.reactivex.Observable
import io.reactivex.functions.Function

import app.api.startup.StartupApi
import app.core.either.Either
import app.core.either.rightOrNull

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto
import io.reactivex.schedulers.Schedulers

class StartupRepositoryImpl(val startupService: StartupApi) : StartupRepository {

    private var latestStartupResponse: StartupResponse? = null

    /**
     * Looks only at the first on-hold purchase. It returns null when nothing is cached, when the
     * list is empty, or when that entry lacks details.
     */
    override fun onHoldSubscription(): SubscriptionDetails? =
            latestStartupResponse?.onHoldAndroidSubscriptionPurchases?.firstOrNull()?.subscription

    override fun getLatestStartupResponse(): StartupResponse? = latestStartupResponse

    override fun getStartupInfo(): Observable<Either<BasicError, StartupResponse>> =
            startupService.retrieveStartupInformation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(Function<Either<BasicError, StartupResponseDto>, Either<BasicError, StartupResponse>> {
                        // When rightOrNull yields no StartupResponseDto, the incoming value is
                        // returned as is and the cache keeps its old value.
                        val responseDto = rightOrNull(it) as? StartupResponseDto
                                ?: return@Function it as Either<BasicError, StartupResponse>
                        // The cache is set before the value is emitted, so a subscriber that
                        // receives the Right can already read it from getLatestStartupResponse.
                        latestStartupResponse = StartupMapper.toStartupResponse(responseDto)
                        Either.Right(latestStartupResponse!!)
                    })
                    .onErrorReturn(ErrorFallback)
}
