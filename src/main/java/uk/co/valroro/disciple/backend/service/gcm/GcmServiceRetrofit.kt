/*
 * Declares a single Retrofit endpoint that sends the device's push token to the backend with
 * PATCH.
 */
package uk.co.valroro.disciple.backend.service.gcm

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PATCH
import uk.co.valroro.disciple.core.service.gcm.dto.RegisterForPushDto

interface GcmServiceRetrofit {

    /**
     * Wrapping the result in Response gives the caller the status code and headers, and non-2xx
     * replies arrive as values, not errors.
     */
    @PATCH("/api/v1/device_tokens")
    fun registerForPush(@Body request: RegisterForPushDto): Observable<Response<ResponseBody>>

    companion object {

        fun create(retrofit: Retrofit): GcmServiceRetrofit {
            return retrofit.create(GcmServiceRetrofit::class.java)
        }
    }
}
