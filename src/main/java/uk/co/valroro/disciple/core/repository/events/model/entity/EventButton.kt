package uk.co.valroro.disciple.core.repository.events.model.entity

/**
 * A call-to-action button of an event (tickets, stream...); [premiumOnly] buttons are for subscribers.
 */
data class EventButton(
        val id: String,
        val title: String,
        val url: String,
        val premiumOnly: Boolean,
        val secret: Boolean,
        /** Whether the link goes to the app's deep links rather than the browser or mail app (the API sends no such flag). */
        val isExternal: Boolean = false
)
