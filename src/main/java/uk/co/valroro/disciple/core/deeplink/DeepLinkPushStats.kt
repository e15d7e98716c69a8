/*
 * Builds an immutable snapshot of notification and unread counts from a possibly null Gson object
 * through the companion's create, which reads each count under its own key and falls back when the
 * object is absent.
 */
package uk.co.valroro.disciple.core.deeplink

import com.google.gson.JsonObject

/**
 * The three nullable counts stay null when no object is given, while unreadPostCounts,
 * newActivitiesCount and totalNotificationsCount always hold a value.
 */
class DeepLinkPushStats(val unreadPostCounts: UnreadPostCounts = UnreadPostCounts(), val totalCount: Int? = null, val pendingFriendRequests: Int? = null, val unreadMessages: Int? = null, val newActivitiesCount: Int = 0, val totalNotificationsCount: Int = 0, val calculatedAt: String? = null) {

    companion object {
        const val JSON_POST_UNREAD_COUNT_TS = "unread_post_counts"
        /**
         * The total is read from two keys: this snake_case one fills totalCount, and the camelCase
         * one below fills totalNotificationsCount, so the two fields can differ.
         */
        const val JSON_TOTAL_COUNT = "total_notifications_count"
        const val JSON_FRIENDS_REQ_COUNT = "friend_requests_count"
        const val JSON_MSG_UNREAD_COUNT = "unread_messages_count"

        const val JSON_NEW_ACTIVITIES_COUNT = "newActivitiesCount"
        const val JSON_TOTAL_NOTIFICATIONS_COUNT = "totalNotificationsCount"
        const val JSON_CALCULATED_AT = "calculatedAt"


        /**
         * With a null jobj every safe call yields null, giving an empty UnreadPostCounts, zero for
         * the two Int fields, and null for the rest.
         */
        fun create(jobj: JsonObject?): DeepLinkPushStats {
            return DeepLinkPushStats(
                unreadPostCounts = jobj?.getUnreadPosts(JSON_POST_UNREAD_COUNT_TS) ?: UnreadPostCounts(),
                totalCount = jobj?.getInt(JSON_TOTAL_COUNT),
                pendingFriendRequests = jobj?.getInt(JSON_FRIENDS_REQ_COUNT),
                unreadMessages = jobj?.getInt(JSON_MSG_UNREAD_COUNT),
                newActivitiesCount = jobj?.getInt(JSON_NEW_ACTIVITIES_COUNT) ?: 0,
                totalNotificationsCount = jobj?.getInt(JSON_TOTAL_NOTIFICATIONS_COUNT) ?: 0,
                calculatedAt = jobj?.getString(JSON_CALCULATED_AT)
            )
        }

    }

}
