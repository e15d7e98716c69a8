package uk.co.valroro.disciple.core.service.config.dto

import java.io.Serializable

class LegalDto(
    val termsConditions: LegalDocumentDto? = null,
    val privacyPolicy: LegalDocumentDto? = null,
    val onboarding: LegalDocumentDto? = null
) : Serializable

class LegalDocumentDto(
    val url: String? = null,
    val version: Int? = null
) : Serializable
