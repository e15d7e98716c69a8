/*
 * Connects to the Android Play Billing library and turns its product queries, purchase flows and
 * purchase callbacks into the app's IabProduct and IabPurchase models for the shared
 * BillingRepositoryImpl logic. connect must finish before queries are useful; on setup it loads
 * owned products through the base class and then fires the connected listener. buy registers a
 * BillingEventListener under the product id and launches the billing flow. The library answers
 * through onPurchasesUpdated, which acknowledges each new purchase in a coroutine, reports
 * progress and results to the listeners kept in skuListener, sends acknowledged purchases to the
 * server and reloads products.
 */
package app.billing.android

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.application.SubscriptionTracker
import app.analytics.UserSessionTracker
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.repository.app.AppRepository
import app.repository.store.StartupRepository
import uk.co.valroro.disciple.core.repository.startup.model.SubscriptionDetails
import uk.co.valroro.disciple.core.repository.subscription.BASE_TAG
import app.billing.BillingRepositoryImpl
import app.billing.BillingEventListener
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase
import app.api.subscription.SubscriptionApi
import app.subscription.billing.iab.PlayIabPurchase
import app.subscription.billing.iab.SkuIabProduct
import uk.co.valroro.ilovemeuni.R

/**
 * The activity is the billing client's context, the host for the purchase screen and the source of
 * error strings. subscriptionRepository is the app's own app.billing.BillingClient type, which is
 * separate from the library client held in billingClient.
 */
class AndroidBillingRepositoryImpl(
    discipleLogger: DiscipleLogger,
    val activity: Activity,
    billingService: SubscriptionApi,
    appRepository: AppRepository,
    userSessionTracker: UserSessionTracker,
    val facebookEvents: SubscriptionTracker,
    startupRepository: StartupRepository,
    val subscriptionRepository: app.billing.BillingClient
) : BillingRepositoryImpl(
    billingService,
    appRepository,
    userSessionTracker,
    startupRepository,
    discipleLogger
), PurchasesUpdatedListener{

    companion object {
        /**
         * Log tag for every message here. The purchase list methods append _INAPP or _SUBS to it,
         * and getSkuDetails appends the SKU type.
         */
        private val TAG = BASE_TAG + "_AndroidBillingRep"
    }

    /**
     * Listeners waiting on a purchase, keyed by product id. buy adds to it. notifyCompleted and
     * notifyError empty a product's list after calling it, while notifyWorkInProgress leaves the
     * list intact.
     */
    private val skuListener: MutableMap<String, MutableList<BillingEventListener>> = mutableMapOf()
    private val billingClient: BillingClient = BillingClient
        .newBuilder(activity)
        .apply {
            // The library refuses to build a client without this call; once it is enabled,
            // handlePurchase can see PENDING purchases, which it only logs.
            enablePendingPurchases()
            // Routes every purchase result from the library to this class's onPurchasesUpdated.
            setListener(this@AndroidBillingRepositoryImpl)
        }
        .build()

    /**
     * Starts as a no-op, so setup can call it before anyone has registered a listener.
     */
    private var connectedListener: () -> Unit = {}

    /**
     * Tracks the library connection. The setup and disconnect callbacks and disconnect set it, and
     * reloads and listener registration check it.
     */
    var connected = false

    /**
     * Does nothing until setup has finished. Auto-consume is turned on only while the base class
     * holds at least one current subscription; an empty list passes false. refreshPurchases then
     * runs on the app's own billing client.
     */
    override fun reloadProducts() {
        discipleLogger.log(TAG, "Reload products: $connected")
        if (connected) {
            initializeOwnedProducts()
            subscriptionRepository.setAutoConsume(currentPurchasedSubscriptions.isEmpty().not())
            subscriptionRepository.refreshPurchases()
        }
    }

    override fun connect() {
        discipleLogger.log(TAG, "BillingClient::connecting")
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    discipleLogger.log(TAG, "BillingClient::connected, was connected: $connected")
                    // Owned products are loaded before the connected listener runs, so the
                    // listener can see them. connected becomes true only after the listener
                    // returns.
                    initializeOwnedProducts()
                    subscriptionRepository.setAutoConsume(currentPurchasedSubscriptions.isEmpty().not())
                    connectedListener()
                    connected = true
                }

                override fun onBillingServiceDisconnected() {
                    discipleLogger.log(TAG, "BillingClient::disconnected")
                    // Only the flag is reset. Nothing here reconnects, so a later connect call is
                    // needed.
                    connected = false
                }
            })
    }

    /**
     * The flag guards this, so a second call, or a call before setup finishes, does nothing.
     */
    override fun disconnect() {
        if (connected) {
            discipleLogger.log(TAG, "BillingClient::connection stop")
            billingClient.endConnection()
            connected = false
        }
    }

    override fun onHoldSubscription(): SubscriptionDetails? {
        return startupRepository.onHoldSubscription()
    }

    /**
     * Both queries go through getSkuDetails and differ only in the SKU type sent to the library.
     */
    override suspend fun listProductPurchases(products: Array<String>): MutableList<IabProduct> {
        return getSkuDetails(products, BillingClient.SkuType.INAPP)
    }

    override suspend fun listSubscriptionPurchases(subscriptions: Array<String>): MutableList<IabProduct> {
        return getSkuDetails(subscriptions, BillingClient.SkuType.SUBS)
    }

    /**
     * Uses the coroutine extension, so it suspends until the library answers; the caller receives
     * no result.
     */
    override suspend fun consumePurchase(purchaseToken: String) {
        discipleLogger.log(TAG, "Consume $purchaseToken")
        billingClient.consumePurchase(ConsumeParams.newBuilder().apply {
            setPurchaseToken(purchaseToken)
        }.build())
    }

    /**
     * Looks the id up as an in-app product and reports the price of the first match; if nothing
     * comes back, no event is logged. The product type passed on follows the returned item's type:
     * SUBS gives SUBSCRIPTION and anything else gives PRODUCT.
     */
    override suspend fun reportAnalyticsForProduct(productName: String, productId: String) {
        val storeProduct = listProductPurchases(arrayOf(productId))
        if(storeProduct.isNotEmpty()) {
            facebookEvents.logPurchaseDetails(
                storeProduct[0].priceValue,
                storeProduct[0].priceCurrencyCode,
                productName,
                productId,
                if (storeProduct[0].type == BillingClient.SkuType.SUBS) SubscriptionTracker.ProductType.SUBSCRIPTION else SubscriptionTracker.ProductType.PRODUCT
            )
        }
    }

    /**
     * Reads the library's in-app purchases synchronously, and a null list gives an empty result.
     * Each entry is logged with only its first SKU and then wrapped as a PlayIabPurchase.
     */
    override fun listProducts(): List<IabPurchase> {
        discipleLogger.log("${TAG}_INAPP", "START")
        return billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.map {
            discipleLogger.log("${TAG}_INAPP", "${it.skus[0]}|${it.orderId}|${it.purchaseToken}|${it.packageName} ${it.isAcknowledged}")
            discipleLogger.log("${TAG}_INAPP", "${it.purchaseTime} ${it.purchaseState} ${it.developerPayload}")
            discipleLogger.log("${TAG}_INAPP", "NEXT")
            PlayIabPurchase(it)
        } ?: arrayListOf()
    }

    /**
     * Same as listProducts, but for subscriptions, and logged under the _SUBS tag.
     */
    override fun listSubscriptions(): List<IabPurchase> {
        discipleLogger.log("${TAG}_SUBS", "START")
        return billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList?.map {
            discipleLogger.log("${TAG}_SUBS", "${it.skus[0]}|${it.orderId}|${it.purchaseToken}|${it.packageName} ${it.isAcknowledged}")
            discipleLogger.log("${TAG}_SUBS", "${it.purchaseTime} ${it.purchaseState} ${it.developerPayload}")
            discipleLogger.log("${TAG}_SUBS", "NEXT")
            PlayIabPurchase(it)
        } ?: arrayListOf()
    }

    /**
     * Null ids are ignored. The listeners are kept, so the same ones still receive the later
     * completion or error.
     */
    override fun notifyWorkInProgress(productId: String?) {
        discipleLogger.log(TAG, "Notify purchase inprogress")
        if (productId != null) {
            val listeners = skuListener[productId] ?: mutableListOf()
            discipleLogger.log(TAG, "Listeners count ${listeners.size}")
            listeners.forEach { it.onSkuLoaded(productId) }
        }
    }

    /**
     * The listener is registered before the flow starts because the outcome arrives later through
     * onPurchasesUpdated, which finds listeners by product id. A null productId skips
     * registration.
     */
    override fun buy(product: IabProduct, purchaseCompleteListener: BillingEventListener) {
        discipleLogger.log(TAG, "Buying: ${product.productId}")
        product.type
        product.productId?.let { addListener(it, purchaseCompleteListener) }

        if(product is SkuIabProduct) {
            val billingResult = billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().apply {
                    setSkuDetails(
                        product.skuDetails
                    )
                }.build()
            )
            // Only the launch is checked here, since the purchase outcome comes back
            // asynchronously. On failure the code maps to a localized message (ITEM_ALREADY_OWNED
            // gives item_alread_owned), and every listener for that id receives it.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                discipleLogger.log(TAG, "launch billing flow successfully")
            } else {
                discipleLogger.log(TAG, "unable to launch billing flow")
                notifyError(product.productId, getErrorMessage(billingResult.responseCode))
            }
        }
        else {
            // Reached for any other IabProduct type, after the listener has already been added.
            throw RuntimeException("Expected android iab product")
        }
    }

    /**
     * Each listener for the purchase's product id gets onPurchaseUpdated once. The list is then
     * emptied, so a later purchase of the same id does not call them again.
     */
    override fun notifyCompleted(purchase: IabPurchase?) {
        discipleLogger.log(TAG, "Notify completed purchase")
        if (purchase != null) {
            val listeners =
                skuListener[purchase.productId] ?: mutableListOf()
            discipleLogger.log(TAG, "Listeners count ${listeners.size}")
            listeners.forEach {
                it.onPurchaseUpdated(purchase)
            }
            listeners.clear()
        }
    }

    /**
     * A null id matches no entry and so reaches no listener. Otherwise every listener for the id
     * gets the message and is then removed.
     */
    override fun notifyError(productId: String?, errorMessage: String) {
        discipleLogger.log(TAG, "Notify error purchase")
        val listeners = skuListener[productId] ?: mutableListOf()
        discipleLogger.log(TAG, "Listeners count ${listeners.size}")
        listeners.forEach {
            it.onProductPurchased(productId ?: "", errorMessage)
        }
        listeners.clear()
    }

    /**
     * Creates the list on first use for each id. The same listener added twice is called twice.
     */
    private fun addListener(productId: String, listener: BillingEventListener) {
        if (skuListener[productId] == null) {
            skuListener[productId] = mutableListOf()
        }
        skuListener[productId]?.add(listener)
    }

    /**
     * A null array returns an empty list without contacting the library. The ids are copied into a
     * new list for the params. querySkuDetails suspends until the library answers, and the
     * response code is only logged. The result is whatever the details list holds, and a null list
     * gives an empty result.
     */
    suspend fun getSkuDetails(skus: Array<String>?, skuType: String): MutableList<IabProduct> {
        discipleLogger.log(TAG, "SKUS LOAD: $skuType ${skus?.joinToString { it }}")
        skus ?: return arrayListOf()
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(mutableListOf<String>().also {
                it.addAll(skus)
            })
            setType(skuType)
        }
        discipleLogger.log(
            TAG,
            "BEFORE COR: ${Thread.currentThread().name} isReady: ${billingClient.isReady} connected: $connected"
        )
        val skuDetailsResult = billingClient.querySkuDetails(params.build())
        discipleLogger.log(TAG, "AFTER COR: ${Thread.currentThread().name}")
        val result = mutableListOf<IabProduct>()
        discipleLogger.log(
            "${TAG}_$skuType",
            "RESULT: ${skuDetailsResult.billingResult.debugMessage} ${skuDetailsResult.billingResult.responseCode} size: ${skuDetailsResult.skuDetailsList?.size}"
        )
        skuDetailsResult.skuDetailsList?.forEach {
            discipleLogger.log(
                "${TAG}_$skuType",
                "${it.sku} : ${it.title} - ${it.description} ${it.type} ${it.iconUrl}"
            )
            discipleLogger.log(
                "${TAG}_$skuType",
                "${it.freeTrialPeriod}|${it.subscriptionPeriod}|${it.introductoryPricePeriod}"
            )
            discipleLogger.log(
                "${TAG}_$skuType",
                "${it.originalPrice}|${it.price}|${it.priceAmountMicros}|${it.priceCurrencyCode}|"
            )
            discipleLogger.log(
                "${TAG}_$skuType",
                "${it.introductoryPrice}|${it.introductoryPricePeriod}|${it.introductoryPriceCycles}|${it.introductoryPriceAmountMicros}"
            )
            discipleLogger.log("${TAG}_$skuType", "NEXT")
            // Each SkuDetails is kept inside a SkuIabProduct, because buy needs it later to launch
            // the flow.
            result.add(
                SkuIabProduct(
                    it
                )
            )
        }

        return result
    }

    /**
     * Replaces any earlier listener. If setup has already finished, the listener runs at once;
     * otherwise it runs when setup finishes, and again after each later setup.
     */
    override fun setConnectedListener(connectedListener: () -> Unit) {
        discipleLogger.log(TAG, "Set connection listener $connected")
        this.connectedListener = connectedListener
        if (connected) {
            connectedListener()
        }
    }

    /**
     * Callback when purchase update is performed
     */
    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        discipleLogger.log(
            TAG,
            "Purchase update status : ${result.responseCode} skus ${purchases?.joinToString(" ") ?: ""}"
        )
        // Only an OK result with a list is processed. Any other code, including a user cancel, is
        // only logged, and the listeners registered by buy are not called on this path.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Acknowledging suspends, so the work moves into a coroutine and off the callback.
            // Purchases are handled one after another, and products reload after the last one so
            // the owned lists include them.
            GlobalScope.launch {
                purchases.forEach { purchase ->
                    handlePurchase(purchase)
                }
                reloadProducts()
            }
        } else {
            discipleLogger.log(TAG, "purchase error: ${getErrorMessage(result.responseCode)}")
        }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        discipleLogger.log(TAG, "Purchased handle : ${purchase.skus[0]} | ${purchase.purchaseToken} | ${purchase.purchaseState} | ${purchase.orderId} | ${purchase.isAcknowledged}")
        // Acts only on PURCHASED items that are not yet acknowledged. Already acknowledged ones
        // pass silently, and PENDING or other states are only logged.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                discipleLogger.log(TAG, "Purchased successfully, isAck : ${purchase.isAcknowledged}")
                if (!purchase.isAcknowledged) {
                    // Listener callbacks run on the main dispatcher; the acknowledgement continues
                    // on the launching coroutine's dispatcher.
                    withContext(Dispatchers.Main) {
                        discipleLogger.log(TAG, "Notify work in progress ${Thread.currentThread().name}")
                        notifyWorkInProgress(purchase.skus[0])
                        discipleLogger.log(TAG, "Notify work in progress done")
                    }
                    discipleLogger.log(TAG, "Try acknowledge ${purchase.skus[0]}")
                    // The result is held in an AtomicReference so that the same holder can be
                    // handed to HandlePurchaseCoroutine on failure.
                    val ackResult = AtomicReference<BillingResult?>()
                    ackResult.set(
                        billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().apply {
                                setPurchaseToken(purchase.purchaseToken)
                            }.build()
                        )
                    )
                    discipleLogger.log(
                        TAG,
                        "Acknowledge result ${ackResult.get()!!.responseCode}"
                    )
                    // Only an acknowledged purchase is sent to the server. On any other code, the
                    // HandlePurchaseCoroutine block runs on the main dispatcher with the purchase
                    // and that result.
                    when (ackResult.get()!!.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            discipleLogger.log(TAG, "Send purchase to backend ")
                            // Send purchase to the backend
                            sendPurchaseDataToServer(
                                PlayIabPurchase(
                                    purchase
                                )
                            )
                        }
                        else -> {
                            discipleLogger.log(TAG, "Failed to notify google billing")
                            withContext(
                                Dispatchers.Main,
                                HandlePurchaseCoroutine(this, purchase, ackResult)
                            )
                        }
                    }
                }
            }
            else -> {
                discipleLogger.log(TAG, "Purchased failed")
            }
        }
    }

    /**
     * Maps a library response code to a localized string from the activity's resources, so
     * USER_CANCELED yields user_canceled. Any code not listed falls to error_generic.
     */
    fun getErrorMessage(errorCode: Int): String = when (errorCode) {
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> activity.getString(R.string.service_disconnected)
        BillingClient.BillingResponseCode.OK -> activity.getString(R.string.success)
        BillingClient.BillingResponseCode.USER_CANCELED -> activity.getString(R.string.user_canceled)
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> activity.getString(R.string.service_unavaiable)
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> activity.getString(R.string.billing_unavailable)
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> activity.getString(R.string.item_unavaiable)
        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> activity.getString(R.string.developer_error)
        BillingClient.BillingResponseCode.ERROR -> activity.getString(R.string.billing_error)
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> activity.getString(R.string.item_alread_owned)
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> activity.getString(R.string.item_not_owned)
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> activity.getString(R.string.feature_not_supported)
        else -> activity.getString(R.string.error_generic)
    }

}
