package uk.co.valroro.disciple.core.service.friendrequests.dto

typealias RequestUserAvatarDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
