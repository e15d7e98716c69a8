/*
 * Lists the analytics events the app can report, each paired with the string identifier that is
 * sent and the kind of resource the event concerns. Video, post and wall events use
 * slash-separated paths under "analytics_event/", while search and notification events use short
 * hyphenated names.
 */
package uk.co.valroro.disciple.core.repository.analytics.model

/**
 * The resourceType of each constant is fixed here, so any grouping by resource type follows these
 * tags rather than the constant names.
 */
enum class EventType constructor(val value: String, val resourceType: ResourceType) {
    /**
     * TRACK_PLAY is tagged as a VIDEO event, the same as the video playback events below it.
     */
    TRACK_PLAY("analytics_event/track_play", ResourceType.VIDEO),
    VIDEO_PLAY("analytics_event/video_play", ResourceType.VIDEO),
    VIDEO_PLAY_START("analytics_event/video_play/start", ResourceType.VIDEO),
    VIDEO_PLAY_ABORT("analytics_event/video_play/abort", ResourceType.VIDEO),
    VIDEO_PLAY_FINISH("analytics_event/video_play/finish", ResourceType.VIDEO),
    SPONSORED_POST_VIEW("analytics_event/sponsored_post_view", ResourceType.POST),
    SPONSORED_POST_DETAIL_VIEW("analytics_event/sponsored_post_detail_view", ResourceType.POST),
    POST_ACTION_TAP("analytics_event/post_action_tap", ResourceType.POST),
    POST_IMAGE_LINK_TAP("analytics_event/post_image_link_tap", ResourceType.POST),
    WALL_VIEW("analytics_event/wall_view", ResourceType.USER),
    /**
     * The string sent is value, not the constant name: this constant's name says VISIT but its
     * value ends in post_detail_view.
     */
    POST_DETAIL_VISIT("analytics_event/post_detail_view", ResourceType.POST),

    SEARCH_OPEN("search-open", ResourceType.SEARCH),
    SEARCH_MEMBER_VIEW_ALL("search-member-view-all", ResourceType.SEARCH),
    SEARCH_MEMBER_CLICK("search-member-click", ResourceType.SEARCH),
    SEARCH_HASHTAG_CLICK("search-hashtag-click", ResourceType.SEARCH),
    /**
     * The notification entries below also carry ResourceType.SEARCH, so anything that filters by
     * resource type treats them as search events.
     */
    NOTIFICATIONNS_OPENED("notification-opened", ResourceType.SEARCH),
    NOTIFICATIONNS_PROMPT_SHOWN("notifications-prompt-shown", ResourceType.SEARCH),
    NOTIFICATIONNS_PROMPT_SNOOZED("notifications-prompt-snoozed", ResourceType.SEARCH),
    NOTIFICATIONNS_PROMPT_AGREED("notifications-prompt-agreed", ResourceType.SEARCH),
    NOTIFICATIONNS_PROMPT_ENABLED("notifications-prompt-enabled", ResourceType.SEARCH),
    NOTIFICATIONNS_PROMPT_NOT_ENABLED("notifications-prompt-not-enabled", ResourceType.SEARCH),
    NOTIFICATIONNS_SETTINGS_OPENED("notifications-settings-opened", ResourceType.SEARCH),
    NOTIFICATIONNS_SETTINGS_CHANGED("notifications-settings-status-changed", ResourceType.SEARCH)
}
