/*
 * Handles a failed purchase upload. It reports an error for the product with a prefixed message,
 * then logs the failure together with its exception.
 */
package app.billing

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.subscription.model.value.IabProduct

class SendPurchaseErrorHandler(
        val billingRepository: BillingRepositoryImpl,
        val product: IabProduct
) : suspend (BasicError) -> Unit {
    override suspend fun invoke(error: BasicError) {
        billingRepository.notifyError(product.productId, "Error buying product " + error.errorMessage)
        billingRepository.discipleLogger.log(billingRepository.TAG, "Unable to send purchase data to server " + error.errorMessage, error.exception)
    }
}
