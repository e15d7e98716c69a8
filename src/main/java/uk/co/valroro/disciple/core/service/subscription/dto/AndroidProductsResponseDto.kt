package uk.co.valroro.disciple.core.service.subscription.dto

class AndroidProductsResponseDto(val androidProducts: List<AndroidProductDto>? = null) {

    fun productsIdsArray(): Array<String> =
        androidProducts?.map { it.productId }?.toTypedArray() ?: emptyArray()
}

class AndroidProductDto(val productId: String, val consumable: Boolean? = false)
