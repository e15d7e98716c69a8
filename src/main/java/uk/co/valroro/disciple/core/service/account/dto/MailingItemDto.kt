package uk.co.valroro.disciple.core.service.account.dto

class MailingItemDto(val id: String, val name: String, val optOut: Boolean = false)
