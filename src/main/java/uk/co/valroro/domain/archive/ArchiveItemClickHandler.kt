/*
 * Adapts the fragment's handleArchiveAction to a five-argument function type, so code that expects
 * a plain callback can trigger it. The item, position, owned products and both flags are passed
 * through unchanged and in the same order.
 */
package uk.co.valroro.domain.archive

import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

class ArchiveItemClickHandler(private val fragment: ArchiveFolderFragment) : (ArchiveItem, Int, OwnedProductsDto, Boolean, Boolean) -> Unit {
    override fun invoke(
        archiveItem: ArchiveItem,
        position: Int,
        products: OwnedProductsDto,
        redirectSubscription: Boolean,
        checkOwned: Boolean
    ) {
        fragment.handleArchiveAction(archiveItem, position, products, redirectSubscription, checkOwned)
    }
}
