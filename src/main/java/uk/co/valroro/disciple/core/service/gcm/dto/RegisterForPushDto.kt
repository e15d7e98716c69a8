package uk.co.valroro.disciple.core.service.gcm.dto

class RegisterForPushDto(
    val registrationId: String,
    val distribution: String,
    val token: String
)
