package uk.co.valroro.disciple.core.service.account.dto

class RegisterFacebookParamDto(
    val displayName: String,
    val facebookToken: String,
    val privacyPolicyVersion: Int,
    val termsConditionsVersion: Int
)
