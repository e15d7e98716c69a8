package uk.co.valroro.disciple.core.service.groups.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomValueDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendshipDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.FriendRequestDto

/**
 * A user as the backend gives it (groups, members, conversations, friends lists, a friend's account);
 * members rows name the flag accepts_friend_requests; only a friend's account has the last three.
 */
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
    val followable: Boolean = false,
    val customUserValues: List<CustomValueDto> = emptyList(),
    val friendRequest: FriendRequestDto? = null,
    val friendship: FriendshipDto? = null
)
