/*
 * Classifies a deep-link path into a request type. Absolute paths count as HTTP, and any other
 * path is classified by its first parameter, with the second one only splitting purchases and
 * search.
 */
package uk.co.valroro.disciple.core.deeplink

enum class DeepLinkRequestType {
    LIVE,
    HTTP,
    POSTS,
    WALLS,
    ONEFEED,
    FAN_WALLS,
    GROUPS,
    IMMERSIVE,
    PURCHASES_PREMIUM,
    PROFILE,
    MUSIC,
    ARCHIVE,
    EVENTS,
    FRIENDS,
    MESSAGES,
    ARTICLES,
    SEARCH,
    SEARCH_MEMBERS,
    HASH_TAGS,
    USERS,
    LANDING_SECTION,
    GROUP_DASHBOARD,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so a first parameter such as "Events" falls
         * through to UNKNOWN.
         */
        fun create(path: DeepLinkPath): DeepLinkRequestType {
            val first = path.safeParamNoQuery(0)
            val second = path.safeParamNoQuery(1)

            // This check runs before the segment match, so an absolute path is HTTP whatever its
            // parameters say.
            if (path is DeepLinkPath.Absolute) return HTTP

            // For example, "search/members" gives SEARCH_MEMBERS and "search/x" gives SEARCH.
            // "purchases" without "premium" gives UNKNOWN. Both "archive" and "folders" map to
            // ARCHIVE.
            return when (first) {
                "purchases" -> if (second == "premium") PURCHASES_PREMIUM else UNKNOWN
                "onefeed" -> ONEFEED
                "events" -> EVENTS
                "groups" -> GROUPS
                "articles" -> ARTICLES
                "search" -> if (second == "members") SEARCH_MEMBERS else SEARCH
                "archive" -> ARCHIVE
                "folders" -> ARCHIVE
                "friends" -> FRIENDS
                "messages" -> MESSAGES
                "profile" -> PROFILE
                "live" -> LIVE
                "music" -> MUSIC
                "posts" -> POSTS
                "users" -> USERS
                "walls" -> WALLS
                "hashtags" -> HASH_TAGS
                "groupdashboard" -> GROUP_DASHBOARD
                "fanwalls" -> FAN_WALLS
                "immersive" -> IMMERSIVE
                "landingsection" -> LANDING_SECTION
                else -> UNKNOWN
            }
        }
    }
}
