package uk.co.valroro.disciple.core.service.events.dto

enum class RsvpValue {
    going, not_going, interested
}
