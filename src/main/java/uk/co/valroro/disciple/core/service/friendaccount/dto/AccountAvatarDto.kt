package uk.co.valroro.disciple.core.service.friendaccount.dto

class AccountAvatarDto(
    val id: Long? = null,
    val versions: Map<String, AccountImageVersionDto> = emptyMap()
)
