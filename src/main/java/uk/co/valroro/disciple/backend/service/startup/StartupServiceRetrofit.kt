/*
 * Retrofit interface for app startup: one GET returns startup information and another the PubNub
 * publish key, each as an unwrapped DTO so HTTP failures arrive as onError.
 */
package uk.co.valroro.disciple.backend.service.startup

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto
import uk.co.valroro.disciple.core.service.startup.dto.StartupResponseDto

interface StartupServiceRetrofit {
  companion object {
    fun create(retrofit: Retrofit): StartupServiceRetrofit = retrofit.create(StartupServiceRetrofit::class.java)
  }

  @GET("/api/v1/startup")
  fun retrieveStartupInformation(): Observable<StartupResponseDto>

  /**
   * Same path and DTO as PubNubServiceRetrofit.
   */
  @GET("/api/v2/pubnub_publish_key")
  fun getPubNubPublishKey(): Observable<PubnubKeyResponseDto>
}
