package uk.co.valroro.disciple.core.service.startup.dto

class OnHoldSubscriptionsDto(
    val autoRenewing: Boolean = false,
    val paymentState: Int? = null,
    val subscription: SubscriptionDetailsDto? = null
)
