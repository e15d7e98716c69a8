package uk.co.valroro.disciple.core.service.conversation.dto

typealias FriendRequestDto = uk.co.valroro.disciple.core.service.friendrequests.dto.FriendRequestDto
