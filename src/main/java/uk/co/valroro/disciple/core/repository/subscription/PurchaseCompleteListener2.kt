package uk.co.valroro.disciple.core.repository.subscription

/** Told when a purchase started from the screen has completed. */
interface PurchaseCompleteListener2 {
    fun onPurchaseComplete()
}
