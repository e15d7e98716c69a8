package app.injection.poll

import uk.co.valroro.disciple.core.repository.posts.model.entity.Question

/**
 * What [PollPresenterImpl] drives: the poll of a post, with one vote presenter per question and
 * the states it shows (vote buttons, results, hidden results, voted, finished).
 */
interface PollView {
    fun showPoll()

    fun hidePoll()

    fun isVisible(): Boolean

    fun refresh()

    fun createVotePresenter(question: Question): PollVotePresenter2

    fun canVoteOn(questionId: Long): Boolean

    fun showHiddenResults()

    fun showVoteButtons()

    fun showVotedNoResults(endDate: String)

    fun showVotedResults()

    fun showUnvotedResults()

    fun showFinished()
}
