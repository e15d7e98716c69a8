package uk.co.valroro.disciple.core.service.friendaccount.dto

typealias AccountAvatarDto = uk.co.valroro.disciple.core.service.account.dto.AccountAvatarDto
