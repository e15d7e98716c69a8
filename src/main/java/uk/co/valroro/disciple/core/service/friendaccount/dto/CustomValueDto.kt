package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias CustomValueDto = uk.co.valroro.disciple.core.service.account.dto.CustomValueDto
