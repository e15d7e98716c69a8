package uk.co.valroro.disciple.core.repository.events.model.entity

/**
 * A call-to-action button of an event (tickets, stream...); [premiumOnly] buttons are for subscribers.
 */
data class EventButton(
        val id: String,
        val title: String,
        val url: String,
        val premiumOnly: Boolean,
        val secret: Boolean
)
