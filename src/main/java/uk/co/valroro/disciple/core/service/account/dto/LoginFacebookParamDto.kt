package uk.co.valroro.disciple.core.service.account.dto

class LoginFacebookParamDto(val facebookToken: String)
