package app.billing.android

import com.android.billingclient.api.BillingResult as h_2
import com.android.billingclient.api.Purchase as l_2
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the billing result of the given purchase as an error.
 */
class HandlePurchaseCoroutine(
        private val repository: AndroidBillingRepositoryImpl,
        private val currentPurchase: l_2,
        private val responseCode: AtomicReference<h_2?>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.notifyError(currentPurchase.skus[0], repository.getErrorMessage(responseCode.get()!!.responseCode))
    }
}
