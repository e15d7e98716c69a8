/*
 * Suspending block that fetches owned products from the fragment's billing service. It then
 * switches to the main thread and hands an error to BasicErrorReporter or a result to
 * OwnedProductsHandler.
 */
package app.ui.fragment

import androidx.fragment.app.FragmentActivity
import app.billing.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostCommentCoroutine(
    private val fragment: AddCommentFragment,
    private val activity: FragmentActivity,
    private val billing: BillingRepository?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The fetch runs in the caller's context; only the handling of its result moves to Main.
        val ownedProducts = fragment.getBillingService2().getOwnedProducts2()
        // Results are handled on the main thread
        withContext(Dispatchers.Main) {
            ownedProducts.fold(BasicErrorReporter, OwnedProductsHandler(fragment, activity, billing))
        }
    }
}
