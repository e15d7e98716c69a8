package uk.co.valroro.disciple.core.service.account.dto

class AuthenticationTokenDto(
    val secretId: String? = null,
    val expires: String? = null,
    val secret: String? = null,
    val refreshToken: String? = null
)
