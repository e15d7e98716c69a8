package uk.co.valroro.disciple.core.service.account.dto

class RegisterResponseDto(
    val user: AccountDto,
    val authenticationToken: AuthenticationTokenDto? = null
)
