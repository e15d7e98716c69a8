/*
 * RSVP choices; their names must match RsvpValue constants for conversion.
 */
package app.events.list.entry

enum class EventRsvp {
    going, not_going, interested
}
