package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * An updates-channel message of type "message".
 */
data class UserNewMessageNotificationResponse(
        val type: String?,
        val `object`: UserNewMessageNotification
)
