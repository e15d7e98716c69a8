/*
 * Loads sticker packs from the API on the IO scheduler and maps each response to domain packs.
 */
package app.stickers2

import app.api.stickers.StickersApi
import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import io.reactivex.schedulers.Schedulers

class StickersRepositoryImpl(val stickersService: StickersApi): StickersRepository {
    override fun getStickerPacks(): Observable<Either<BasicError, List<StickerPack>>> {
        return stickersService.getStickerPacks()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(StickerPackResponseMapper)
            .onErrorReturn(ThrowableToEitherMapper)
    }
}
