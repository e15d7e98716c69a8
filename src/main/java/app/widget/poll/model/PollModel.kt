/*
 * Holds one poll's choices, moves the single selection and its vote when a vote is recorded, and
 * turns each choice's count into a rounded share of all votes. recordVote changes the
 * QuestionModel objects in place, so later getPercentage calls read the updated counts.
 */
package app.widget.poll.model

/**
 * Represents single poll.
 *
 * Contains info which choices has been selected, what questions can be selected and how many answer counts has been given.
 * Also contains info of current percentage selected per choice.
 */
class PollModel(
    private val pollId: Long,
    private val resultsHiddenUntilFinished: Boolean,
    private val resultsHiddenUntilVoted: Boolean,
    private val questionModels: List<QuestionModel>
) {
    fun getQuestionModels(): List<QuestionModel> {
        return questionModels
    }

    /**
     * Select one question by changing all other question selection to false.
     */
    fun recordVote(questionModel: QuestionModel) {
        // Takes the vote back from whichever choice was selected, so only one choice holds the
        // user's vote. Voting again for the already selected choice takes one vote off and adds it
        // back, so its count does not change.
        for (questionData in questionModels) {
            if (questionData.selected) {
                questionData.votes = questionData.votes - 1
                questionData.selected = false
            }
        }

        questionModel.votes = questionModel.votes+ 1
        questionModel.selected = true
    }

    fun findQuestionModel(questionId: Long): QuestionModel? {
        return questionModels.firstOrNull { it.questionId == questionId }
    }

    /**
     * Looks the choice up by id, so the count comes from this poll's own model, and an unknown id
     * gives 0. Votes of 1 and 3 give 25 and 75. With no votes at all, 0/0 is NaN and Math.round
     * turns it into 0.
     */
    fun getPercentage(option: QuestionModel): Int {
        var percentage = 0
        findQuestionModel(option.questionId)?.let { model ->
            val countOptionOuterBar = model.votes
            val votes = questionModels
                    .map { it.votes }
                    .sum()
            percentage = Math.round(100.0f * countOptionOuterBar / votes)
        }
        return percentage
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollModel) return false

        if (pollId != other.pollId) return false
        if (resultsHiddenUntilFinished != other.resultsHiddenUntilFinished) return false
        if (resultsHiddenUntilVoted != other.resultsHiddenUntilVoted) return false
        // The list comparison uses QuestionModel's equals, which is identity because that class
        // does not override it.
        if (questionModels != other.questionModels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pollId.hashCode()
        result = 31 * result + (if (resultsHiddenUntilFinished) 1 else 0)
        result = 31 * result + (if (resultsHiddenUntilVoted) 1 else 0)
        result = 31 * result + questionModels.hashCode()
        return result
    }

    override fun toString(): String {
        return "PollModel(id=$pollId, resultsHiddenUntilFinished=$resultsHiddenUntilFinished, resultsHiddenUntilVoted=$resultsHiddenUntilVoted, questionModels=$questionModels)"
    }
}
