/*
 * Immutable snapshot of one poll option that the item widget renders.
 */
package app.poll.state

data class PollItemViewData(
    val content: String,
    val voted: Boolean,
    val percent: Int,
    val showResults: Boolean
)
