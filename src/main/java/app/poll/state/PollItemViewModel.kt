/*
 * Holds one poll question and its position, and republishes a PollItemViewData snapshot to state
 * whenever either changes or the results flag is toggled. Nothing is published until setData
 * supplies a question, so showMore or showLess called earlier only change the flag, and the next
 * setData carries it.
 */
package app.poll.state

import androidx.lifecycle.MutableLiveData
import app.widget.poll.model.QuestionModel

class PollItemViewModel(private val onVote: (QuestionModel) -> Unit) {
    val state = MutableLiveData<PollItemViewData>()

    private var question: QuestionModel? = null
    private var index: Int = 0
    private var resultsShown: Boolean = false

    fun showMore() {
        resultsShown = true
        publishState()
    }

    fun showLess() {
        resultsShown = false
        publishState()
    }

    fun setData(data: QuestionModel, index: Int) {
        this.question = data
        this.index = index
        publishState()
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    fun publishState() {
        question?.let {
            state.setValue(PollItemViewData(
                it.question, it.selected, index, resultsShown
            ))
        }
    }

    /**
     * Both click handlers pass the current question to the onVote callback given at construction.
     */
    fun onResultClick() {
        question?.let { onVote(it) }
    }

    fun onPollButtonClick() {
        // vote action
        question?.let { onVote(it) }
    }

}
