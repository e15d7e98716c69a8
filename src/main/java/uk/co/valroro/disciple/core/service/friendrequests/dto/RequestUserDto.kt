package uk.co.valroro.disciple.core.service.friendrequests.dto

class RequestUserDto(
    val id: Long? = null,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: RequestUserAvatarDto? = null
)
