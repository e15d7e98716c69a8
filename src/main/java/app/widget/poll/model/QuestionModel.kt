package app.widget.poll.model

/**
 * Represents a single choice within the poll.
 *
 * question - The text label for this choice.
 * votes - The number of users who have voted for this choice.
 * selected - An indicator showing which selection has been made.
 * questionId - An identifier for the choice.
 */

class QuestionModel(
    val questionId: Long,
    val question: String,
    var selected: Boolean,
    var votes: Int,
)
