package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto

class AuthorDto(
    val id: Long,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: CommonImageVersionsDto? = null
)
