/*
 * Names the five ways a poll can be shown and picks one from the poll's end date, its two hiding
 * flags and whether anyone has voted.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

import uk.co.valroro.disciple.core.kernel.model.value.ExcludeFromGson
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll

@ExcludeFromGson
enum class PollDisplayState {
    VOTE_FOR, VOTED_RESULTS, CANT_SEE_RESULTS_UNTIL_VOTE, FINISHED, VOTED_NO_RESULTS;

    companion object {
        /**
         * The checks run in order and the first match wins, so a finished poll is always FINISHED.
         * Hiding until finished takes precedence over hiding until voted: with both flags set, a
         * voted, unfinished poll gives VOTED_NO_RESULTS.
         */
        fun decideState(poll: Poll): PollDisplayState {
            val resultsHiddenUntilFinished = poll.resultsHiddenUntilFinished
            val resultsHiddenUntilVoted = poll.resultsHiddenUntilVoted

            if (poll.isFinished) return FINISHED
            if (resultsHiddenUntilFinished && !poll.isFinished && poll.hasVoted()) return VOTED_NO_RESULTS
            if (resultsHiddenUntilFinished && !poll.isFinished && !poll.hasVoted()) return CANT_SEE_RESULTS_UNTIL_VOTE
            if (resultsHiddenUntilVoted && !poll.hasVoted()) return CANT_SEE_RESULTS_UNTIL_VOTE
            return if (poll.hasVoted()) VOTED_RESULTS else VOTE_FOR
        }
    }
}
