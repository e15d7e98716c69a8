package uk.co.valroro.disciple.core.service.startup.dto

import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts

class StartupResponseDto(
    val user: UserAccountDto? = null,
    val unreadMessagesCount: Int = 0,
    val friendRequestsCount: Int = 0,
    val unreadPostCounts: UnreadPostCounts = UnreadPostCounts(),
    val ownedProducts: List<StartupOwnedProductDto> = emptyList(),
    val ownedSubscriptions: List<StartupOwnedSubscriptionDto> = emptyList(),
    val onHoldAndroidSubscriptionPurchases: List<OnHoldSubscriptionsDto> = emptyList(),
    val unreadActivitiesTotalCount: Int = 0,
    val updatesChannel: String? = null
)
