/*
 * Decides, for each sticker chosen from a pack, whether to post it or ask for premium. If there is
 * no billing repository, or billing says the pack can't be used with the owned products, the
 * fragment shows the premium dialog. Otherwise the fragment's presenter posts the sticker.
 */
package app.ui.fragment

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.repository.stickers.model.StickerInPack
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

class StickerPackConsumer(
    private val fragment: AddCommentFragment,
    private val activity: FragmentActivity,
    private val billing: BillingRepository?,
    private val dto: OwnedProductsDto
) : Consumer<StickerInPack> {
    override fun accept(pack: StickerInPack) {
        if (billing == null || !billing.canUse(
                pack.pack,
                dto
            )
        ) {
            fragment.showPremiumDialog(pack.pack)
        } else {
            val stickerPresenter = fragment.addCommentPresenter
            stickerPresenter.postSticker(activity, pack.sticker, NoOpAction)
        }
    }
}
