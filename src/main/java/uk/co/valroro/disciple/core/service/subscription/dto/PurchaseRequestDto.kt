package uk.co.valroro.disciple.core.service.subscription.dto

class PurchaseRequestDto(
    val packageName: String,
    val productType: String,
    val productId: String,
    val purchaseToken: String
) {
    companion object {
        fun createRequest(packageName: String, productType: String, productId: String, purchaseToken: String) =
            PurchaseRequestDto(packageName, productType, productId, purchaseToken)
    }
}
