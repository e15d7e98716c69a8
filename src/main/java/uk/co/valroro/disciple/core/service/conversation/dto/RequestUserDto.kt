package uk.co.valroro.disciple.core.service.conversation.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

data class RequestUserDto(
    val id: Long? = null,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: CommonImageVersionsDto? = null
)
