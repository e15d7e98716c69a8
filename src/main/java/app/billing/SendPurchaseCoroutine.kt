/*
 * Runs the steps that follow once the backend accepts a purchase. It consumes the purchase if its
 * product is consumable, reports analytics, passes the purchase to the optional tracker, and then
 * notifies completion on the main thread. All of these steps run in that order within one
 * suspending call.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

class SendPurchaseCoroutine(
        val billingRepository: BillingRepositoryImpl,
        val product: IabProduct,
        val purchase: IabPurchase
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        billingRepository.discipleLogger.info(billingRepository.TAG, "Backend notify success")
        // productId must be non-null here, or !! throws and no later step runs; the purchase token
        // is required only for consumable products.
        if (billingRepository.appRepository.iap().isConsumable(product.productId!!)) {
            billingRepository.consumePurchase(purchase.purchaseToken!!)
        }
        billingRepository.reportAnalyticsForProduct(product.productId!!, product.productId!!)
        billingRepository.discipleLogger.log(billingRepository.TAG, "Purchase HTTP success")
        // With no tracker set, the safe call skips this whole call, including its !! checks on
        // price and currency.
        billingRepository.purchaseTracker?.trackPurchase(product.productId!!, product.priceValue!!, product.priceCurrencyCode!!)
        // The completed purchase is handed on from the main thread
        withContext(Dispatchers.Main) {
            billingRepository.notifyCompleted(purchase)
        }
    }
}
