/*
 * Retrofit interface, built by create from a supplied Retrofit, that loads sticker packs with one
 * GET, emitting the parsed DTO or an error.
 */
package uk.co.valroro.disciple.backend.service.stickers

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto

interface StickersServiceRetrofit {
  companion object {
    fun create(retrofit: Retrofit): StickersServiceRetrofit = retrofit.create(StickersServiceRetrofit::class.java)
  }

  @GET("/api/v1/sticker_packs")
  fun getStickerPacks(): Observable<StickerPackResponseDto>
}
