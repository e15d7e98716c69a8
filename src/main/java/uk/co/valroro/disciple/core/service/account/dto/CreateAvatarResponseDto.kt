package uk.co.valroro.disciple.core.service.account.dto

class CreateAvatarResponseDto(val avatar: AccountAvatarDto? = null)
