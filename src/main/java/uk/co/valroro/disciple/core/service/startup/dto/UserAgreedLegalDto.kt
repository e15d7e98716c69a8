package uk.co.valroro.disciple.core.service.startup.dto

class UserAgreedLegalDto(
    val privacyPolicyVersion: Int? = null,
    val termsConditionsVersion: Int? = null
)
