package uk.co.valroro.disciple.core.service.solmeria.dto

class FriendDto(
    val id: Long? = null,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: FriendAvatarDto? = null,
    val friendsCount: Int = 0,
    val followersCount: Int = 0,
    val followedUsersCount: Int = 0,
    val postsCount: Int = 0
)
