package uk.co.valroro.disciple.core.service.settings.dto

class ChangeDisplayNameResponseDto(val displayName: String? = null, val error: Pair<String, String>? = null)
