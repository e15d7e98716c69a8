/*
 * Turns a fetched set of owned products into a sticker flow. The fragment keeps a new
 * OwnedProductsEvent, and each sticker its observable emits goes to a StickerPackConsumer built
 * with the same products.
 */
package app.ui.fragment

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import app.dialog.OwnedProductsEvent
import io.reactivex.disposables.Disposable
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

class OwnedProductsHandler(
    private val fragment: AddCommentFragment,
    private val activity: FragmentActivity,
    private val billing: BillingRepository?
) : (OwnedProductsDto) -> Disposable? {
    override fun invoke(ownedProducts: OwnedProductsDto): Disposable? {
        fragment.pendingEvent = OwnedProductsEvent(activity, ownedProducts, billing)
        // Returns the subscription so the caller can dispose it; returns null when no observable
        // is produced.
        return fragment.pendingEvent?.getObservable()
            ?.subscribe(
                StickerPackConsumer(
                    fragment,
                    activity,
                    billing,
                    ownedProducts
                )
            )
    }


}
