/*
 * Retrofit interface, built by create, that fetches the PubNub publish key as a DTO.
 */
package uk.co.valroro.disciple.backend.service.pubnub

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.disciple.core.service.pubnub.dto.PubnubKeyResponseDto

interface PubNubServiceRetrofit {
  companion object {
    fun create(retrofit: Retrofit): PubNubServiceRetrofit = retrofit.create(PubNubServiceRetrofit::class.java)
  }

  /**
   * The DTO is unwrapped, so a non-2xx reply reaches subscribers as an error.
   */
  @GET("/api/v2/pubnub_publish_key")
  fun getPubNubPublishKey(): Observable<PubnubKeyResponseDto>
}
