package uk.co.valroro.disciple.core.service.account.dto

typealias AccountImageVersionDto = uk.co.valroro.disciple.core.service.common.CommonImageVersionDto
