/*
 * Retrofit interface for one POST call, built by create from a supplied Retrofit; the page address
 * travels as the url query parameter.
 */
package uk.co.valroro.disciple.backend.service.precard

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface PrecardServiceRetrofit {
  companion object {
    fun create(retrofit: Retrofit): PrecardServiceRetrofit = retrofit.create(PrecardServiceRetrofit::class.java)
  }

  /**
   * Wrapping in Response emits non-2xx replies as values, not errors.
   */
  @POST("/api/v2/external_links")
  fun getLinkPreview(@Body dummy: Any, @Query("url") url: String): Observable<Response<ResponseBody?>>
}
