package uk.co.valroro.disciple.core.service.account.dto

class LoginResponseDto(val authenticationToken: AuthenticationTokenDto)
