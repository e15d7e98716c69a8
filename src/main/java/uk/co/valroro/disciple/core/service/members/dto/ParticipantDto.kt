package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class ParticipantDto(
    val id: Long,
    val displayName: String = "",
    val relationship: String? = null,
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
