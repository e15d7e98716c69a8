package app.dialog

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.repository.stickers.model.StickerInPack
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

/**
 * A pending sticker choice made while the user's owned products ([ownedProducts]) are known: the sticker
 * picked in [activity] is published through [getObservable] so the comment screen can send it or ask to buy
 * its pack through [billing].
 */
class OwnedProductsEvent(
    val activity: FragmentActivity,
    val ownedProducts: OwnedProductsDto,
    val billing: BillingRepository?
) {
    private val stickers: PublishSubject<StickerInPack> = PublishSubject.create()

    fun getObservable(): Observable<StickerInPack> = stickers

    fun onStickerPicked(sticker: StickerInPack) {
        stickers.onNext(sticker)
    }
}
