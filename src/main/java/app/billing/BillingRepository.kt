package app.billing

import app.core.either.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto

/**
 * The store side of purchases: the products and subscriptions on sale, buying them, what the user owns and whether
 * an item may be used. Nothing counts as bought unless the store or the backend says so.
 */
interface BillingRepository {

    fun connect()

    fun disconnect()

    fun reloadProducts()

    /** Runs [connectedListener] once the store is connected (at once when it is already). */
    fun setConnectedListener(connectedListener: () -> Unit)

    fun onHoldSubscription(): SubscriptionDetails?

    fun buy(product: IabProduct, purchaseCompleteListener: BillingEventListener)

    fun notifyWorkInProgress(productId: String?)

    fun listPurchases(subscriptions: Boolean, products: Boolean): List<IabPurchase>

    /** Sends the store's subscriptions to the backend. */
    suspend fun syncAAwithGooglePlay()

    /** The products and subscriptions of the app's configuration, as the store sells them. */
    suspend fun listAllSkus(): List<IabProduct>

    /** The premium products and subscriptions, as the store sells them. */
    suspend fun listAndroidPremium(): List<IabProduct>

    fun listAllSkusCor(action: (List<IabProduct>) -> Unit)

    fun listAndroidPremiumCor(action: (List<IabProduct>) -> Unit)

    /** The store products the backend lists for [productName]. */
    suspend fun lookupIapsForProduct(productName: String): Either<BasicError, List<IabProduct>>

    fun canUse(archiveItem: ArchiveItem, ownedProducts: OwnedProductsDto): Boolean

    fun canUse(productName: String?, ownedProducts: OwnedProductsDto): Boolean

    fun canUse(stickerPack: StickerPack, ownedProducts: OwnedProductsDto): Boolean
}
