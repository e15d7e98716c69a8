package uk.co.valroro.disciple.core.service.account.dto

class CreateAvatarRequestDto(val avatarId: String)
