package uk.co.valroro.disciple.core.service.settings.dto

/**
 * Which kinds of push notification the user has turned off (true = blocked).
 */
class NotificationBlocksDto(
    var posts: Boolean = false,
    var comments: Boolean = false,
    var likes: Boolean = false,
    var mentions: Boolean = false,
    var friendRequests: Boolean = false,
    var messages: Boolean = false,
    var livestreams: Boolean = false,
    var events: Boolean = false
)
