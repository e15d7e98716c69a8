/*
 * Connects a store billing client, which subclasses supply through the abstract listing, lookup
 * and consume methods, to the backend subscription API and to access checks for archive items,
 * product names and sticker packs. initializeOwnedProducts caches owned purchases in two lists,
 * and hasPurchase reads the product list before falling back to the latest startup response. A
 * completed purchase goes through sendPurchaseDataToServer, which resolves the product details,
 * posts a purchase request to the backend and reports the outcome on the main thread. The Cor
 * variants run their suspend counterparts on GlobalScope and pass the result to a callback on the
 * main dispatcher.
 */
package app.billing

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.either.Either
import app.core.either.flatMapSuspended
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.right
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItem
import app.repository.store.StartupRepository
import uk.co.valroro.disciple.core.repository.stickers.model.StickerPack
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import app.api.subscription.SubscriptionApi
import uk.co.valroro.disciple.core.service.subscription.dto.OwnedProductsDto
import uk.co.valroro.disciple.core.service.subscription.dto.PurchaseRequestDto

abstract class BillingRepositoryImpl(
    private val billingService: SubscriptionApi,
    val appRepository: AppRepository,
    val userSessionTracker: IUserSessionTracker,
    val startupRepository: StartupRepository,
    val discipleLogger: DiscipleLogger
) :
    BillingRepository {
    val TAG: String = BillingTestConfig.libName + "_BillingRepository"

    // debug switch: consume all owned products when they are initialized
    val DEBUG_CONSUME_PRODUCTS = false

    /** Told of each purchase the backend accepted, when set. */
    var purchaseTracker: PurchaseTracker? = null

    /**
     * Filled only by initializeOwnedProducts, so hasPurchase sees an empty list until a subclass
     * calls it.
     */
    protected val currentPurchasedProducts: MutableList<IabPurchase> = mutableListOf()
    protected val currentPurchasedSubscriptions: MutableList<IabPurchase> = mutableListOf()

    protected abstract fun listSubscriptions(): List<IabPurchase>
    protected abstract fun listProducts(): List<IabPurchase>

    /**
     * Products come first in the returned list, then subscriptions; with both flags false the list
     * is empty.
     */
    override fun listPurchases(subscriptions: Boolean, products: Boolean): List<IabPurchase> {
        val allPurchases: MutableList<IabPurchase> = arrayListOf()
        if (products)
            allPurchases.addAll(listProducts())
        if (subscriptions)
            allPurchases.addAll(listSubscriptions())
        return allPurchases
    }

    override suspend fun syncAAwithGooglePlay() {
        discipleLogger.debug(TAG, "Sync with google")
        // Only subscriptions are sent, each tagged with the type "subs", and requests go out one
        // at a time in list order.
        val purchases = listSubscriptions()
        // A purchase with a null package name, product id or token throws NullPointerException and
        // stops the remaining requests.
        purchases.forEach { purchase ->
            val request = PurchaseRequestDto.createRequest(
                purchase.packageName!!,
                "subs",
                purchase.productId!!,
                purchase.purchaseToken!!
            )

            billingService.purchaseProduct(request)
        }
    }

    protected fun initializeOwnedProducts() {
        // Each list is cleared before refilling, so repeated calls replace the cache instead of
        // appending duplicates.
        currentPurchasedSubscriptions.clear()
        currentPurchasedSubscriptions.addAll(listSubscriptions())
        currentPurchasedProducts.clear()
        currentPurchasedProducts.addAll(listProducts())

        if (DEBUG_CONSUME_PRODUCTS) {
            // Consumption runs asynchronously, while the product cache below is cleared at once
            // without waiting for it.
            GlobalScope.launch {
                for (prod in listProducts()) {
                    prod.purchaseToken?.let { token ->
                        consumePurchase(token)
                    }
                }
            }

            // clear list anyway - products are consumed now.
            currentPurchasedProducts.clear()
        }
        discipleLogger.debug(
            TAG,
            "Current purchased sub: " + currentPurchasedSubscriptions.joinToString(", ") { dto ->
                dto.productId ?: ""
            })
        discipleLogger.debug(
            TAG,
            "Current purchased prod: " + currentPurchasedProducts.joinToString(", ") { dto ->
                dto.productId ?: ""
            })

    }

    abstract suspend fun consumePurchase(purchaseToken: String)

    abstract fun notifyError(productId: String?, errorMessage: String)
    abstract fun notifyCompleted(purchase: IabPurchase?)
    protected abstract suspend fun listProductPurchases(products: Array<String>): MutableList<IabProduct>
    protected abstract suspend fun listSubscriptionPurchases(subscriptions: Array<String>): MutableList<IabProduct>
    /**
     * A purchase whose product id matches nothing in either listing is only logged and sends
     * nothing to the backend.
     */
    protected suspend fun sendPurchaseDataToServer(purchase: IabPurchase) {
        val product: IabProduct? = findProduct(purchase)
        if (null == product) {
            discipleLogger.info(TAG, "Unable to find product for purchase")
            return
        }

        discipleLogger.debug(
            TAG,
            "Send purchased data  " + purchase.packageName + " " + purchase.productId + " " + product.priceValue + " " + product.priceCurrencyCode
        )

        // The type comes from the matched product, not from the purchase, so products and
        // subscriptions are sent with their own type.
        val request = PurchaseRequestDto.createRequest(
            purchase.packageName!!,
            product.type!!,
            product.productId,
            purchase.purchaseToken!!
        )

        val result = billingService.purchaseProduct(request)

        discipleLogger.debug(TAG, "Send purchased data finish, success: " + result.isRight)

        // Both outcome callbacks run on the main dispatcher. A Left result goes to notifyError,
        // and a Right result goes to reportAnalyticsForProduct and then notifyCompleted.
        withContext(Dispatchers.Main) {
        result
            .switchSuspended({
                with(product) {
                    notifyError(
                        productId = productId ?: "-",
                        errorMessage = "token/price validation failed - $priceValue $priceCurrencyCode"
                    )
                }
                Unit
            }, {
                with(product) {
                    reportAnalyticsForProduct(
                        productId ?: "-",
                        "token/price validation failed - $priceValue $priceCurrencyCode"
                    )
                }
                notifyCompleted(purchase)
            })
        }
    }

    abstract suspend fun reportAnalyticsForProduct(
        productName: String,
        productId: String
    )

    /**
     * Looks up a single id, first as a one-time product and then as a subscription, and returns
     * the first hit, so a product match wins over a subscription with the same id. A null product
     * id is looked up as an empty string.
     */
    private suspend fun findProduct(purchase: IabPurchase): IabProduct? {
        val productIds = arrayOf(purchase.productId ?: "")
        val results: MutableList<IabProduct> = mutableListOf<IabProduct>()

        results.addAll(listProductPurchases(productIds))
        results.addAll(listSubscriptionPurchases(productIds))

        return results.firstOrNull()
    }

    /**
     * The same id array is queried against both listings, with product results ahead of
     * subscription results.
     */
    suspend fun listAll(prodsAndSubs: Array<String>): List<IabProduct> {
        val list = mutableListOf<IabProduct>()
        list.addAll(listProductPurchases(prodsAndSubs))
        list.addAll(listSubscriptionPurchases(prodsAndSubs))
        return list
    }

    override fun listAllSkusCor(action: (List<IabProduct>) -> Unit) {
        // The launched coroutine is not tied to any lifecycle, so the callback can still run after
        // its caller has gone.
        GlobalScope.launch {
            val result = listAllSkus()
            withContext(Dispatchers.Main) {
                action(result)
            }
        }
    }

    override fun listAndroidPremiumCor(action: (List<IabProduct>) -> Unit) {
        GlobalScope.launch {
            val result = listAndroidPremium()
            withContext(Dispatchers.Main) {
                action(result)
            }
        }
    }

    /**
     * Get SKUs list from APP configuration value
     *
     * @return list of SKUs from APP base config file
     */
    override suspend fun listAllSkus(): List<IabProduct> {
        //extract subscriptions array
        val allProducts: MutableList<IabProduct> = arrayListOf()

        // find subs
        allProducts.addAll(
            listSubscriptionPurchases(
                appRepository.iap().getAndroidSubscriptions()
            )
        )

        //find products

        allProducts.addAll(
            listProductPurchases(
                appRepository.iap().getAndroidProducts()
            )
        )
        return allProducts
    }

    /**
     * The same premium SKU array is queried first as subscriptions and then as products. The
     * mutable list returned by the subscription listing is extended in place and returned.
     */
    override suspend fun listAndroidPremium(): List<IabProduct> {
        // find subs
        val allProducts: MutableList<IabProduct> = listSubscriptionPurchases(
            appRepository.iap().getAndroidPremiumSkusAsArray()
        )

        //find products
        allProducts.addAll(
            listProductPurchases(
                appRepository.iap().getAndroidPremiumSkusAsArray()
            )
        )
        return allProducts
    }

    override suspend fun lookupIapsForProduct(productName: String): Either<BasicError, List<IabProduct>> {
        discipleLogger.info(TAG, "LOOKUP START")
        // The backend response supplies the ids to resolve. A Left from the API is passed through
        // unchanged, and listAll runs only on a Right.
        val result = billingService.getAndroidProducts2(productName).flatMapSuspended {
            val iabs = listAll(prodsAndSubs = it.productsIdsArray())
            iabs.right()
        }
        discipleLogger.info(TAG, "LOOKUP SUCCESS")
        return result
    }

    /**
     * Searches the cached one-time products first and only then the owned products of the latest
     * startup response. If no startup response is cached and there is no local match, the result
     * is false.
     */
    private fun hasPurchase(sku: String): Boolean {
        discipleLogger.info(
            TAG,
            "owned products : " + currentPurchasedProducts.joinToString { it.productId ?: "" })

        return if (currentPurchasedProducts.firstOrNull { it.productId == sku } != null) {
            true
        } else {
            startupRepository.getLatestStartupResponse()?.let {
                it.ownedProducts.firstOrNull { it.productName == sku } != null
            } ?: false
        }
    }

    override fun canUse(archiveItem: ArchiveItem, ownedProducts: OwnedProductsDto): Boolean {
        // A null or empty product name means the item is free, so the result is true without
        // checking ownership. Otherwise the owned-products DTO is checked first, and hasPurchase
        // runs only if that check fails.
        val result = if (!TextUtils.isEmpty(archiveItem.productName)) {
            ownedProducts.contains(archiveItem.productName!!) || hasPurchase(
                archiveItem.productName!!
            )
        } else {
            true
        }
        discipleLogger.debug(
            TAG,
            "Can use archives : " + archiveItem.productName + " = " + result
        )
        return result
    }

    /**
     * Follows the same rule as the archive-item overload: a null or empty name allows use.
     */
    override fun canUse(productName: String?, ownedProducts: OwnedProductsDto): Boolean {
        val result = if (!TextUtils.isEmpty(productName)) {
            ownedProducts.contains(productName!!) || hasPurchase(
                productName
            )
        } else {
            true
        }
        discipleLogger.debug(TAG, "Can use archives : $productName = $result")
        return result
    }

    override fun canUse(stickerPack: StickerPack, ownedProducts: OwnedProductsDto): Boolean {
        // A non-premium pack is always usable. For a premium pack with a null product name, the
        // DTO check receives that null, and hasPurchase searches for an empty string.
        val result =
            !stickerPack.isPremium || ownedProducts.contains(stickerPack.productName) || hasPurchase(
                stickerPack.productName.orEmpty()
            )
        discipleLogger.debug(
            TAG,
            "Can use stickers : " + stickerPack.productName + " = " + result
        )
        return result
    }
}
