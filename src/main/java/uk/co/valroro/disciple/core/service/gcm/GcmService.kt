/*
 * Declares a Retrofit call that sends a push registration as the request body and emits either a
 * BasicError or the raw response body.
 */
package uk.co.valroro.disciple.core.service.gcm

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

interface GcmService {

    fun registerForPush(@Body request: RegisterForPushDto): Observable<Either<BasicError, Response<ResponseBody>>>
}
