package uk.co.valroro.disciple.core.service.account.dto

class MagicLinkParamDto(val code: String)
