package app.subscription.billing.iab

import com.android.billingclient.api.SkuDetails as n_2
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct

class SkuIabProduct(val skuDetails: n_2) : IabProduct {

    override fun getDescription(): String {
        return skuDetails.a()
    }

    override fun getFreeTrialPeriod(): String {
        return skuDetails.b()
    }

    override fun getPrice(): String {
        return skuDetails.i()
    }

    override fun getPriceValue(): String? {
        return skuDetails.j().toString()
    }

    override fun getPriceCurrencyCode(): String {
        return skuDetails.k()
    }

    override fun getProductId(): String {
        return skuDetails.l()
    }

    override fun getSubscriptionPeriod(): String {
        return skuDetails.m()
    }

    override fun getTitle(): String {
        return skuDetails.n()
    }

    override fun getType(): String {
        return skuDetails.o()
    }
}
