/*
 * Adapts a Play Billing Purchase to the app's IabPurchase interface, with each getter reading the
 * matching field of the wrapped purchase when it is called.
 */
package app.subscription.billing.iab

import com.android.billingclient.api.Purchase
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

class PlayIabPurchase(private val purchase: Purchase) : IabPurchase {

    override fun getDeveloperPayload(): String {
        return purchase.developerPayload
    }

    override fun getOrderId(): String {
        return purchase.orderId
    }

    override fun getPackageName(): String {
        return purchase.packageName
    }

    override fun getProductId(): String {
        // Only the first SKU is reported, so a purchase with several SKUs exposes just that one.
        return purchase.skus[0]
    }

    override fun getPurchaseState(): Int {
        return purchase.purchaseState
    }

    override fun getPurchaseTime(): Long {
        return purchase.purchaseTime
    }

    override fun getPurchaseToken(): String {
        return purchase.purchaseToken
    }

    override fun getAutoRenewing(): Boolean {
        return purchase.isAutoRenewing
    }
}
