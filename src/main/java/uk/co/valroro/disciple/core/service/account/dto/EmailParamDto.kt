package uk.co.valroro.disciple.core.service.account.dto

class EmailParamDto(val email: String)
