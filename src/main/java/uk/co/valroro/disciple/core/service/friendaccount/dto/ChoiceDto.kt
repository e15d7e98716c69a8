package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias ChoiceDto = uk.co.valroro.disciple.core.service.account.dto.ChoiceDto
