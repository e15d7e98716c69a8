package uk.co.valroro.disciple.core.repository.startup.model

import uk.co.valroro.disciple.core.deeplink.DeepLinkPushStats
import uk.co.valroro.disciple.core.deeplink.UnreadPostCounts
import uk.co.valroro.disciple.core.deeplink.stats.NotificationCountData
import uk.co.valroro.disciple.core.kernel.model.entity.Account

/** What the app learns at start-up: the user, the unread counts and what the user owns. */
data class StartupResponse(
        val user: Account?,
        val unreadMessagesCount: Int?,
        val friendRequestsCount: Int?,
        val unreadPostCounts: UnreadPostCounts?,
        val ownedProducts: List<StartupOwnedProduct>,
        val ownedSubscriptions: List<StartupOwnedSubscription>,
        val onHoldAndroidSubscriptionPurchases: List<OnHoldSubscriptions>,
        val unreadActivitiesTotalCount: Int?,
        val updatesChannel: String?
) {

    val notificationCountData: NotificationCountData
        get() = NotificationCountData(DeepLinkPushStats(
                unreadPostCounts = unreadPostCounts ?: UnreadPostCounts(),
                pendingFriendRequests = friendRequestsCount,
                unreadMessages = unreadMessagesCount,
                newActivitiesCount = unreadActivitiesTotalCount ?: 0))
}
