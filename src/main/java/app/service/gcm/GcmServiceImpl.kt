/*
 * Forwards a push-registration request to the Retrofit client, and setupRetrofitEndpoint turns the
 * call into the Either-wrapped stream that GcmService declares.
 */
package app.service.gcm

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import backend.endpoint.setupRetrofitEndpoint
import uk.co.valroro.disciple.backend.service.gcm.GcmServiceRetrofit
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.gcm.GcmService
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

class GcmServiceImpl(val retrofit: GcmServiceRetrofit) : GcmService {
    /**
     * The Right side carries the raw Response<ResponseBody>, not a parsed body, so status and body
     * handling are left to subscribers.
     */
    override fun registerForPush(request: RegisterForPushDto): Observable<Either<BasicError, Response<ResponseBody>>> =
        retrofit.registerForPush(request)
            .setupRetrofitEndpoint()
}
