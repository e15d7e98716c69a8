package uk.co.valroro.disciple.core.service.friendrequests.dto

class RequestResponseDto(val friendRequest: FriendRequestDto? = null)
