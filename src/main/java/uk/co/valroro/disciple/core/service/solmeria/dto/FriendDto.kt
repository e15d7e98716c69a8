package uk.co.valroro.disciple.core.service.solmeria.dto

typealias FriendDto = uk.co.valroro.disciple.core.service.groups.dto.FriendDto
