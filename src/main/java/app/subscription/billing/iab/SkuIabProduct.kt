/*
 * Adapts Play Billing SkuDetails to the app's IabProduct interface by forwarding each getter to
 * the wrapped details. The details stay public for callers that need fields the interface lacks.
 */
package app.subscription.billing.iab

import com.android.billingclient.api.SkuDetails
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct

class SkuIabProduct(val skuDetails: SkuDetails) : IabProduct {

    override fun getDescription(): String {
        return skuDetails.description
    }

    override fun getFreeTrialPeriod(): String {
        return skuDetails.freeTrialPeriod
    }

    override fun getPrice(): String {
        return skuDetails.price
    }

    override fun getPriceValue(): String? {
        // Gives the price in micro-units as text rather than the formatted price, so 4.99 becomes
        // "4990000".
        return skuDetails.priceAmountMicros.toString()
    }

    override fun getPriceCurrencyCode(): String {
        return skuDetails.priceCurrencyCode
    }

    override fun getProductId(): String {
        return skuDetails.sku
    }

    override fun getSubscriptionPeriod(): String {
        return skuDetails.subscriptionPeriod
    }

    override fun getTitle(): String {
        return skuDetails.title
    }

    override fun getType(): String {
        return skuDetails.type
    }
}
