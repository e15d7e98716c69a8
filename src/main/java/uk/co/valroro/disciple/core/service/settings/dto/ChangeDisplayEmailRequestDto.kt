package uk.co.valroro.disciple.core.service.settings.dto

class ChangeDisplayEmailRequestDto(val email: String)
