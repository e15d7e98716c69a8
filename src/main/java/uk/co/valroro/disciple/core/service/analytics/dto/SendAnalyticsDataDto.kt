package uk.co.valroro.disciple.core.service.analytics.dto

class SendAnalyticsDataDto(
    val appVersion: String,
    val osVersion: String,
    val events: List<EventDto> = emptyList()
)
