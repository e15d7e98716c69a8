package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias CustomUserFieldsDto = uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
