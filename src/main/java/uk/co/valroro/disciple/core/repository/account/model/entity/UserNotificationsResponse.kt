package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * An updates-channel message of type "notification_counts".
 */
data class UserNotificationsResponse(
        val type: String?,
        val `object`: UserNotifications
)
