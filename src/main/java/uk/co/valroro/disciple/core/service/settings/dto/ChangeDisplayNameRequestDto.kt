package uk.co.valroro.disciple.core.service.settings.dto

class ChangeDisplayNameRequestDto(val displayName: String)
