package uk.co.valroro.disciple.core.service.account.dto

class LegalDocumentUpdateParamDto(
    val privacyPolicyVersion: Int? = null,
    val termsConditionsVersion: Int? = null
)
