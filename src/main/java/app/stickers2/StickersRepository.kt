/*
 * Declares a source of sticker packs as a stream of either an error or the packs.
 */
package app.stickers2

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack

interface StickersRepository {
    fun getStickerPacks(): Observable<Either<BasicError, List<StickerPack>>>
}
