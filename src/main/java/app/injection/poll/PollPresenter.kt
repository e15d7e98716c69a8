/*
 * Declares the actions that drive a poll's display states.
 */
package app.injection.poll

interface PollPresenter {
    fun presentHiddenResults()
    fun present()
    fun presentVoteButtons()
    fun presentVotedResults()
}
