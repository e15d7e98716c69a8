/*
 * Drives the poll view for one post. present() hides or shows the poll, asks the view for one vote
 * presenter per question, then restores the poll's last display state or works one out. Each state
 * method re-presents every vote presenter with a callback that suits that state, and most of them
 * store the state back on the poll. present() must run first, because it is the only method that
 * fills votePresenters.
 */
package app.injection.poll

import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState
import app.injection.poll.PollVotePresenter2 as PollVotePresenter

class PollPresenterImpl(
    private val view: PollView,
    post: Post
) : PollPresenter {
    /**
     * Filled only by present(), one entry per question in the order the poll lists them; the other
     * methods loop over it.
     */
    private val votePresenters = mutableListOf<PollVotePresenter>()
    var post = post
    /**
     * Taken once from the constructor's post, so giving post a new value later does not change it;
     * present() and presentVotedNoResults read post.poll instead.
     */
    private var poll: Poll? = post.poll

    private fun getQuestions(poll: Poll?): List<Question> {
        // A null poll gives an empty list, so the loops in present() run zero times.
        return poll?.questions ?: emptyList()
    }

    override fun present() {
        if (post.poll == null) {
            view.hidePoll()
        } else {
            view.showPoll()

            val questionOrder = mutableListOf<Long>()
            for (question in getQuestions(poll)) {
                questionOrder.add(question.id)
            }

            for (question in getQuestions(poll)) {
                // The callback captures this same presenter, so voteOnQuestion knows which
                // question raised it.
                val votePresenter = view.createVotePresenter(question)
                votePresenter.present(poll!!, { voteOnQuestion(votePresenter) })
                votePresenters.add(votePresenter)
            }

            // Restore the last shown state, otherwise decide one from the poll
            if (poll?.lastPollDisplayState != null) {
                // The stored state is used as it stands and PollDisplayState.decideState is not
                // called.
                setDisplayState(poll!!.lastPollDisplayState!!)
            } else {
                decideDisplayState()
            }
        }
    }

    fun getView(): PollView {
        return view
    }

    override fun presentHiddenResults() {
        for (votePresenter in votePresenters) {
            votePresenter.present(poll!!, { voteOnQuestion(votePresenter) })
        }
        view.showHiddenResults()
        poll!!.lastPollDisplayState = PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE
    }

    override fun presentVoteButtons() {
        for (votePresenter in votePresenters) {
            // Visibility is checked when the callback fires, not when it is built;
            // presentHiddenResults forwards votes without this check.
            votePresenter.present(poll!!, {
                if (view.isVisible()) {
                    voteOnQuestion(votePresenter)
                }
            })
        }
        view.showVoteButtons()
        poll!!.lastPollDisplayState = PollDisplayState.VOTE_FOR
    }

    private fun presentVotedNoResults() {
        view.showVotedNoResults(post.poll!!.formattedEndDate())
    }

    override fun presentVotedResults() {
        for (votePresenter in votePresenters) {
            // In result mode the callback only refreshes the view and never leads to
            // voteOnQuestion.
            votePresenter.presentResult(poll!!, {
                view.refresh()
            })
        }

        if (poll!!.hasVoted()) {
            view.showVotedResults()
        } else {
            view.showUnvotedResults()
        }
        poll!!.lastPollDisplayState = PollDisplayState.VOTED_RESULTS
    }

    private fun presentFinished() {
        for (votePresenter in votePresenters) {
            votePresenter.presentResult(poll!!, {
                view.refresh()
            })
        }

        // Unlike the public state methods, this does not write lastPollDisplayState;
        // decideDisplayState stores FINISHED before calling it.
        view.showFinished()
    }

    private fun decideDisplayState() {
        val state = PollDisplayState.decideState(poll!!)
        // The state is stored before it is rendered, so a later present() restores it through the
        // branch above.
        poll?.lastPollDisplayState = state
        setDisplayState(state)
    }

    private fun setDisplayState(state: PollDisplayState) {
        when (state) {
            PollDisplayState.VOTED_NO_RESULTS -> {
                presentVotedNoResults()
            }
            PollDisplayState.VOTED_RESULTS -> {
                presentVotedResults()
            }
            PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE -> {
                presentHiddenResults()
            }
            PollDisplayState.FINISHED -> {
                presentFinished()
            }
            PollDisplayState.VOTE_FOR -> {
                presentVoteButtons()
            }
        }
    }

    fun voteOnQuestion(votePresenter: PollVotePresenter) {
        // If the view refuses, no presenter animates. Otherwise each presenter with the same
        // questionId gets animateUnVoting and every other one gets animateVoting.
        if (!view.canVoteOn(votePresenter.questionId)) return
        for (presenter in votePresenters) {
            if (presenter.questionId == votePresenter.questionId) {
                presenter.animateUnVoting()
            } else {
                presenter.animateVoting()
            }
        }
    }
}
