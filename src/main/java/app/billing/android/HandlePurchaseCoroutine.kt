/*
 * Packages a purchase error report as a suspend function that a coroutine can run.
 */
package app.billing.android

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the billing result of the given purchase as an error.
 */
class HandlePurchaseCoroutine(
        private val repository: AndroidBillingRepositoryImpl,
        private val currentPurchase: Purchase,
        private val responseCode: AtomicReference<BillingResult?>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The shared holder is read only when this runs, so a result set after construction is
        // used; the purchase's first SKU names the product.
        repository.notifyError(currentPurchase.skus[0], repository.getErrorMessage(responseCode.get()!!.responseCode))
    }
}
