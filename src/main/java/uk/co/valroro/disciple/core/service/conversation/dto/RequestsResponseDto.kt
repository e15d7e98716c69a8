package uk.co.valroro.disciple.core.service.conversation.dto

data class RequestsResponseDto(val friendRequests: List<FriendRequestDto> = emptyList())
