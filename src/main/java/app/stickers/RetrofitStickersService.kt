/*
 * Exposes sticker packs through StickersApi, mapping the retrofit stream to Either.Right on
 * success, and using onErrorReturn to turn any failure into the error mapper's value.
 */
package app.stickers

import app.api.stickers.StickersApi
import uk.co.valroro.disciple.backend.service.stickers.StickersServiceRetrofit

class RetrofitStickersService(
    val retrofit: StickersServiceRetrofit
) : StickersApi {

    override fun getStickerPacks() =
        retrofit.getStickerPacks()
            .map(StickerPackSuccessMapper)
            .onErrorReturn(StickerPackErrorMapper)
}
