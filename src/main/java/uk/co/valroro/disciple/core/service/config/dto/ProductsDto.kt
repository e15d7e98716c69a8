package uk.co.valroro.disciple.core.service.config.dto

class ProductsDto(val android: List<String> = emptyList()) {
    override fun toString() = android.toString()
}
