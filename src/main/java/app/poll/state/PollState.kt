/*
 * Display modes a poll widget can be in, from selection to closed.
 */
package app.poll.state

enum class PollState {
    SHOW_SELECTION, SHOW_RESULT, SHOW_POLL_HIDDEN_STATUS, SHOW_POLL_CLOSED
}
