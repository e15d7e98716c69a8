/*
 * Names used as the ids of the two event-list header rows.
 */
package app.events.list.entry

enum class EventListEntryType {
    UPCOMING_HEADER, PAST_HEADER
}
