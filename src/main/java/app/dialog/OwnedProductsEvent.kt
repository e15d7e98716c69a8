package app.dialog

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import app.core.either.Either
import app.stickers2.StickersRepository
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.stickers.model.StickerInPack
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

/**
 * A pending sticker choice made while the user's owned products ([ownedProducts]) are known: the sticker
 * picked in [activity] is published through [getObservable] so the comment screen can send it or ask to buy
 * its pack through [billing]. The packs to pick from come from [stickerPacks].
 */
class OwnedProductsEvent(
    val activity: FragmentActivity,
    val ownedProducts: OwnedProductsDto,
    val billing: BillingRepository?
) {
    @Inject
    lateinit var stickersRepository: StickersRepository

    private val stickers: PublishSubject<StickerInPack> = PublishSubject.create()

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    fun stickerPacks(): Observable<Either<BasicError, List<StickerPack>>> = stickersRepository.getStickerPacks()

    fun getObservable(): Observable<StickerInPack> = stickers

    fun onStickerPicked(sticker: StickerInPack) {
        stickers.onNext(sticker)
    }
}
