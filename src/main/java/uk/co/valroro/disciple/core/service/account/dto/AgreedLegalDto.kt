package uk.co.valroro.disciple.core.service.account.dto

class AgreedLegalDto(
    val privacyPolicyVersion: Int? = null,
    val termsConditionsVersion: Int? = null
)
