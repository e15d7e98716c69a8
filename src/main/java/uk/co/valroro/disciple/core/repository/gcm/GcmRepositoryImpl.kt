/*
 * Wraps the three strings in a RegisterForPushDto and sends them through the service. The request
 * runs on the IO scheduler and results arrive on the Android main thread. Any stream error becomes
 * the item toEitherBasicError builds, so subscribers get it instead of an onError.
 */
package uk.co.valroro.disciple.core.repository.gcm

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toEitherBasicError
import uk.co.valroro.disciple.core.service.gcm.GcmService
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

class GcmRepositoryImpl(val service: GcmService) : GcmRepository {

    override fun registerForPush(registrationId: String,
                                 distribution: String,
                                 token: String): Observable<Either<BasicError, Any>> {

        return service.registerForPush(RegisterForPushDto(registrationId, distribution, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map<Either<BasicError, Any>> { it }
                .onErrorReturn { it.toEitherBasicError() }
    }

}
