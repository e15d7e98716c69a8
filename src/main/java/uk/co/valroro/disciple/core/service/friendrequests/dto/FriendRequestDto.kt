package uk.co.valroro.disciple.core.service.friendrequests.dto

class FriendRequestDto(
    val id: String,
    val state: String? = null,
    val sender: RequestUserDto? = null,
    val receiver: RequestUserDto? = null
)
