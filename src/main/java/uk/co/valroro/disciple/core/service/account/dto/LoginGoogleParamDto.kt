package uk.co.valroro.disciple.core.service.account.dto

class LoginGoogleParamDto(val googleToken: String, val traceId: String? = null)
