package uk.co.valroro.disciple.core.service.conversation.dto

data class MembershipDto(
    val lastReadMessageId: String? = null,
    val user: FriendDto
)
