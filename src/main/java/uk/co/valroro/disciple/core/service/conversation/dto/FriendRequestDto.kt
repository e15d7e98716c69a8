package uk.co.valroro.disciple.core.service.conversation.dto

data class FriendRequestDto(
    val id: String,
    val state: String? = null,
    val sender: RequestUserDto? = null,
    val receiver: RequestUserDto? = null
)
