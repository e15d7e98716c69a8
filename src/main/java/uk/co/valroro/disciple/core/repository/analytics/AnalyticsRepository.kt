package uk.co.valroro.disciple.core.repository.analytics

import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto

/** Sends the app's analytics events to the backend. */
interface AnalyticsRepository {

    /** Sends one event under [eventId], with the app and OS versions. */
    fun sendEvent(eventId: String, event: EventDto, appVersion: String, osVersion: String)

    /** Tracks an event of [type] about the resource [resourceId], with its properties. */
    fun sendAnalyticsEvent(type: EventType, resourceId: String, properties: Map<String, Any>)
}
