package uk.co.valroro.disciple.core.service.comments.dto

class CommentAuthorDto(
    val id: Long,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: CommentImageVersionsDto? = null
)
