/*
 * Request body carrying the notifications flag, which Gson writes under the key
 * notifications_enabled.
 */
package uk.co.valroro.disciple.core.service.settings.dto

import com.google.gson.annotations.SerializedName

class NotificationEnabledDto (
        @SerializedName("notifications_enabled")
        val notificationEsnabled: Boolean
)
