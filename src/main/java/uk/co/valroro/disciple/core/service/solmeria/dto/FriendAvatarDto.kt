package uk.co.valroro.disciple.core.service.solmeria.dto

typealias FriendAvatarDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
