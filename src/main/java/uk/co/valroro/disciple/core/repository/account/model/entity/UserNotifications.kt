package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * The user's unread counts, as the updates channel pushes them (per wall in [unreadPostsCounts]).
 */
data class UserNotifications(
        val unreadMessagesCount: Int? = 0,
        val friendRequestsCount: Int? = 0,
        val unreadPostsCount: Int? = 0,
        val unreadPostsCounts: Map<String, Int>? = null,
        val newActivitiesCount: Int? = 0,
        val totalNotificationsCount: Int? = 0,
        val calculatedAt: String? = null
) {

    /** The badge of the messages section: unread messages and pending friend requests. */
    val messagingBubbleCount: Int
        get() = (unreadMessagesCount ?: 0) + (friendRequestsCount ?: 0)
}
