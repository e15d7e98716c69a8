package uk.co.valroro.disciple.core.service.account.dto

typealias AccountAvatarDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionsDto
