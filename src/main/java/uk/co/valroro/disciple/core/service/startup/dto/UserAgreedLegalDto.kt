package uk.co.valroro.disciple.core.service.startup.dto

typealias UserAgreedLegalDto = uk.co.valroro.disciple.core.service.account.dto.AgreedLegalDto
