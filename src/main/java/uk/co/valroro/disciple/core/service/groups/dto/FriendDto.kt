package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

/** A user as the groups and members routes give it; members rows name the flag accepts_friend_requests. */
class FriendDto(
    val id: Long,
    val displayName: String = "",
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val acceptsFriendRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: CommonImageVersionsDto? = null,
    val friendsCount: Int = 0,
    val followersCount: Int = 0,
    val followedUsersCount: Int = 0,
    val postsCount: Int = 0,
    val followed: Boolean = false,
    val followable: Boolean = false
)
