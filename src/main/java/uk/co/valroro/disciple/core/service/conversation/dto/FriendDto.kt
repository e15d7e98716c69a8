package uk.co.valroro.disciple.core.service.conversation.dto

typealias FriendDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto
