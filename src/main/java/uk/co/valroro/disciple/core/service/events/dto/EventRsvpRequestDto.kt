/*
 * Wraps one RsvpValue as the body of an event RSVP request.
 */
package uk.co.valroro.disciple.core.service.events.dto

class EventRsvpRequestDto(val value: RsvpValue)
