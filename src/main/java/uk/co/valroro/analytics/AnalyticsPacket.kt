package uk.co.valroro.analytics

/** A batch of analytics events with the app, platform, user and OS they come from. */
data class AnalyticsPacket(
    val applicationId: String,
    val analyticsVersion: String,
    val platform: String,
    val userId: String,
    val osVersion: String,
    val events: List<AnalyticsEvent>
)
