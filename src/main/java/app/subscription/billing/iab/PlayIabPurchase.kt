package app.subscription.billing.iab

import com.android.billingclient.api.Purchase as l_2
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

class PlayIabPurchase(private val purchase: l_2) : IabPurchase {

    override fun getDeveloperPayload(): String {
        return purchase.a()
    }

    override fun getOrderId(): String {
        return purchase.b()
    }

    override fun getPackageName(): String {
        return purchase.d()
    }

    override fun getProductId(): String {
        return purchase.i()
    }

    override fun getPurchaseState(): Int {
        return purchase.e()
    }

    override fun getPurchaseTime(): Long {
        return purchase.f()
    }

    override fun getPurchaseToken(): String {
        return purchase.g()
    }

    override fun getAutoRenewing(): Boolean {
        return purchase.k()
    }
}
