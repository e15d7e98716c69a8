package uk.co.valroro.disciple.core.service.livestream.dto

class LiveStreamStatusResponseDto(val livestream: LiveStreamDto? = null)
