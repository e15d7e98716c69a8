package app.billing

/**
 * Hears how a purchase started with [BillingRepository.buy] ends: [onPurchaseUpdated] when it is bought and
 * acknowledged, [onSkuLoaded] while it is being processed, [onProductPurchased] (product id, error message) when it fails.
 */
interface PurchaseCompleteListener : BillingEventListener
