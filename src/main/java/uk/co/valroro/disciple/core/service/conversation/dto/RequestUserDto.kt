package uk.co.valroro.disciple.core.service.conversation.dto

typealias RequestUserDto = uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto
