/*
 * Declares a hook that records a purchase by product id, price and currency.
 */
package app.billing

interface PurchaseTracker {
    fun trackPurchase(productId: String, price: String, currencyCode: String)
}
