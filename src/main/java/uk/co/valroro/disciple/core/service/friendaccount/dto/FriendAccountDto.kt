package uk.co.valroro.disciple.core.service.friendaccount.dto

import uk.co.valroro.disciple.core.service.friendrequests.dto.FriendRequestDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto

class FriendAccountDto(
    val id: Long,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: AccountAvatarDto? = null,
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

class FriendshipDto(val friend: RequestUserDto? = null)
