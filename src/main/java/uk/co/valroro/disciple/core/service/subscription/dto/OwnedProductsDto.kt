package uk.co.valroro.disciple.core.service.subscription.dto

/**
 * Names of the products the user owns on the backend.
 */
class OwnedProductsDto(val ownedProducts: List<OwnedProductDto> = emptyList()) : java.io.Serializable {

    fun contains(productName: String?): Boolean =
        productName != null && ownedProducts.any { it.productName == productName }
}

class OwnedProductDto(
    val productName: String,
    val quantity: Int = 0,
    val availableQuantity: Int = 0
) : java.io.Serializable
