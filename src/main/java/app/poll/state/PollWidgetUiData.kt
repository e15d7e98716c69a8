/*
 * Poll widget UI data: display state, active flag, and question view models keyed by Long.
 */
package app.poll.state

sealed class PollWidgetUiData {
    class ShowPoll(val state: PollState, val active: Boolean, val questions: Map<Long, PollItemViewModel>) : PollWidgetUiData()
}
