package uk.co.valroro.disciple.core.service.config.dto

class IapSubscriptionDto(
    val name: String,
    val androidSubscriptions: List<IapSubscriptionIdDto> = emptyList()
) {
    val ids: List<String>
        get() = androidSubscriptions.map { it.subscriptionId }
}

class IapSubscriptionIdDto(val subscriptionId: String)
