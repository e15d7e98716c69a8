/*
 * Declares the session refresh call for a Retrofit instance given to create.
 */
package uk.co.valroro.disciple.backend.service.auth

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.disciple.core.service.account.dto.LoginResponseDto

interface AuthServiceRetrofit {

    /**
     * A null secret or refresh token is dropped from the URL, while a null secretId makes Retrofit
     * throw when building the request.
     */
    @POST("/api/v1/sessions/{secret_id}/refresh")
    fun refreshSession(@Path("secret_id") secretId: String?, @Query("secret") secret: String?, @Query("refresh_token") refreshToken:String?, @Body dummy: Any) : Observable<LoginResponseDto>

    companion object {
        fun create(retrofit: Retrofit): AuthServiceRetrofit {
            return retrofit.create(AuthServiceRetrofit::class.java)
        }

    }
}
