package uk.co.valroro.disciple.core.repository.gcm

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Registers the device's push token with the backend.
 */
interface GcmRepository {

    fun registerForPush(registrationId: String,
                        distribution: String,
                        token: String): Observable<Either<BasicError, Any>>
}
