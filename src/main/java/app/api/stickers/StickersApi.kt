/*
 * Declares one call listing sticker packs as an Observable whose Either carries a BasicError on
 * failure.
 */
package app.api.stickers

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.stickers.dto.StickerPackResponseDto

interface StickersApi {

    fun getStickerPacks(): Observable<Either<BasicError, StickerPackResponseDto>>

}
