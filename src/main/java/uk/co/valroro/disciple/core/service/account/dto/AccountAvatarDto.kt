package uk.co.valroro.disciple.core.service.account.dto

class AccountAvatarDto(
    val id: Long? = null,
    val versions: Map<String, AccountImageVersionDto> = emptyMap()
)
