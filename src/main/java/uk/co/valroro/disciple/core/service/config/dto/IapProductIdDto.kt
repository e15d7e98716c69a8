package uk.co.valroro.disciple.core.service.config.dto

class IapProductIdDto(val productId: String, val consumable: Boolean? = false)
