package uk.co.valroro.disciple.core.service.startup.dto

typealias UserAccountDto = uk.co.valroro.disciple.core.service.account.dto.AccountDto
