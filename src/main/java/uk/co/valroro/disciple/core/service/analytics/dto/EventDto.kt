package uk.co.valroro.disciple.core.service.analytics.dto

/**
 * One analytics event: its id, free-form metadata, time (ms) and type.
 */
class EventDto(
    val id: String,
    val metadata: Map<String, String> = emptyMap(),
    val timestamp: Long,
    val type: String
)
