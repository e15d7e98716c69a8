package uk.co.valroro.disciple.core.service.account.dto

class RegisterParamDto(
    val email: String,
    val password: String,
    val privacyPolicyVersion: Int,
    val termsConditionsVersion: Int
)
