package uk.co.valroro.disciple.core.service.account.dto

class RegisterGoogleParamDto(
    val displayName: String,
    val googleToken: String,
    val traceId: String? = null,
    val privacyPolicyVersion: Int,
    val termsConditionsVersion: Int
)
