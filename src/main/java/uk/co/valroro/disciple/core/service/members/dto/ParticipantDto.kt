package uk.co.valroro.disciple.core.service.members.dto

typealias ParticipantDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto
