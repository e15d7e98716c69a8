package uk.co.valroro.disciple.core.repository.subscription

import uk.co.valroro.disciple.core.repository.subscription.model.value.IabPurchase

/** Told how a Play Billing purchase of a product goes: in progress, completed, or failed. */
interface PurchaseCompleteListener {

    fun onPurchaseComplete(purchase: IabPurchase)

    fun onPurchaseError(productId: String, errorMessage: String)

    fun onWorkInProgress(productId: String)
}
