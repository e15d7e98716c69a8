package uk.co.valroro.disciple.core.service.account.dto

class LoginParamDto(val email: String, val password: String)
