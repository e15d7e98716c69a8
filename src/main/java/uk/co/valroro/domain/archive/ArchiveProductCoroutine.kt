/*
 * Reports the start of a subscription to SubscriptionTracker using the premium products listed by
 * the billing repository.
 */
package uk.co.valroro.domain.archive

import app.application.SubscriptionTracker
import app.functions.BaseActionBarActivity as CommentActions
import kotlinx.coroutines.CoroutineScope

class ArchiveProductCoroutine(private val commentActions: CommentActions) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val iap = commentActions.billingRepository.listAndroidPremium()
        // An empty list logs nothing; otherwise only the first entry is logged.
        if (iap.isNotEmpty()) {
            val subscribingProduct = iap[0]

            SubscriptionTracker().run {
                logPurchase(subscribingProduct)
                logEvent(SubscriptionTracker.beginSubscriptionEvent)
                // Flush comes last so that it covers both entries logged above.
                flush()
            }
        }
    }
}
