package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias CustomFieldDto = uk.co.valroro.disciple.core.service.account.dto.CustomFieldDto
