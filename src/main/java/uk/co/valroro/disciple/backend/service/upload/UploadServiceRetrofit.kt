/*
 * Fetches S3 upload parameters with a POST that sends no body. The result is an Observable, so the
 * Retrofit instance needs an RxJava call adapter.
 */
package uk.co.valroro.disciple.backend.service.upload

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.http.POST

import uk.co.valroro.disciple.core.service.posts.dto.S3UploadParametersDto

interface UploadServiceRetrofit {
    @POST("/api/v1/federated_credentials")
    fun retrieveUploadParameters(): Observable<S3UploadParametersDto>

    companion object {
        fun create(retrofit: Retrofit): UploadServiceRetrofit =
            retrofit.create(UploadServiceRetrofit::class.java)
    }
}
