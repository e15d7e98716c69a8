package uk.co.valroro.disciple.core.service.account.dto

class PasswordResetParamDto(val email: String)
