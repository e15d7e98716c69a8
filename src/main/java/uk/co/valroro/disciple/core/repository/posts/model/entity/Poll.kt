package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState

/**
 * One shared formatter whose pattern follows the default locale's short style.
 */
private val dateFormat: DateTimeFormatter = DateTimeFormat.shortDateTime()

/**
 * A poll attached to a post: the questions (answers) users vote for, and until when.
 */
data class Poll(
        val id: Long,
        val endsAt: DateTime?,
        val resultsHiddenUntilFinished: Boolean,
        val resultsHiddenUntilVoted: Boolean,
        val questions: List<Question>
) {

    /** What the poll showed last, so that it shows the same after rebinding. */
    @Transient
    var lastPollDisplayState: PollDisplayState? = null

    // A poll with no end date never counts as finished.
    val isFinished: Boolean
        get() = endsAt?.isBeforeNow ?: false

    // This is the base for getPercent: 1 of 3 votes gives 33.
    val totalVotes: Int
        get() = questions.sumBy { it.votesCount }

    fun hasVoted(): Boolean = questions.any { it.voted }

    fun question(questionId: Long): Question? = questions.firstOrNull { it.id == questionId }

    /** The share of the votes [question] got, in whole percent. */
    fun getPercent(question: Question): Int =
            if (totalVotes == 0) 0 else Math.round(question.votesCount * 100f / totalVotes)

    // This is empty when the poll has no end date.
    fun formattedEndDate(): String = endsAt?.let { dateFormat.print(it) } ?: ""
}
