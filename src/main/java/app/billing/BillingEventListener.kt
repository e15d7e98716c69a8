/*
 * Declares callbacks for an updated purchase, a loaded SKU, and a purchased product with its
 * label.
 */
package app.billing

import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

interface BillingEventListener {
    fun onPurchaseUpdated(purchase: IabPurchase)
    fun onSkuLoaded(sku: String)
    fun onProductPurchased(productId: String, label: String)
}
