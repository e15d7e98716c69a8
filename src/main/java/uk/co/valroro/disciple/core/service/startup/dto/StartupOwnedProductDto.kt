package uk.co.valroro.disciple.core.service.startup.dto

class StartupOwnedProductDto(
    val product_name: String,
    val quantity: Int = 0,
    val available_quantity: Int = 0
)
