/*
 * Declares the startup data contract: one call fetches startup info as an Either stream, and two
 * getters read what the last successful fetch produced.
 */
package app.repository.store

import io.reactivex.Observable

import app.core.either.Either

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails

interface StartupRepository {
    fun getStartupInfo(): Observable<Either<BasicError, StartupResponse>>
    fun getLatestStartupResponse(): StartupResponse?
    fun onHoldSubscription(): SubscriptionDetails?
}
