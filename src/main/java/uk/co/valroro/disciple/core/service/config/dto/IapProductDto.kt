package uk.co.valroro.disciple.core.service.config.dto

class IapProductDto(
    val name: String,
    val androidProducts: List<IapProductIdDto> = emptyList()
) {
    val ids: List<String>
        get() = androidProducts.map { it.productId }
}
