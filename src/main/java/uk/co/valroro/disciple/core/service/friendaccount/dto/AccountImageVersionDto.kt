package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias AccountImageVersionDto = uk.co.valroro.disciple.core.service.account.dto.AccountImageVersionDto
