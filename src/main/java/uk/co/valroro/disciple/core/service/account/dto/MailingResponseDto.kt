package uk.co.valroro.disciple.core.service.account.dto

class MailingResponseDto(val mailingLists: List<MailingItemDto> = emptyList())
