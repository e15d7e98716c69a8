package uk.co.valroro.disciple.core.service.startup.dto

typealias UserCustomValueDto = uk.co.valroro.disciple.core.service.account.dto.CustomValueDto
