package app.poll.state

import androidx.lifecycle.MutableLiveData
import app.widget.poll.model.PollModel
import app.widget.poll.model.QuestionModel
import app.poll.state.PollItemViewModel as PollItemWidgetVM

/**
 * Handles showing/hiding the results and selection for the poll.
 * Also handles recording a users choice when a poll is made.
 *
 * NB: This class should NOT hold any references to the `Context` object
 * or any Views that run on the UI thread.
 */

class PollWidgetVM {

    private val pollViewData = MutableLiveData<PollWidgetUiData>()
    private val shakeTrigger = MutableLiveData<Boolean>()

    private var pollModel: PollModel? = null
    private var resultsShown = false

    private val pollItemViewModelMap: MutableMap<Long, PollItemWidgetVM> = mutableMapOf()

    fun getPollViewData(): MutableLiveData<PollWidgetUiData> {
        return pollViewData
    }

    fun getShakeTrigger(): MutableLiveData<Boolean> {
        return shakeTrigger
    }

    // Touching the poll will flip the 'resultsShown' state.
    @Suppress("unused")
    fun pollMessageClicked() {
        val pollUi = pollViewData.value
        if (pollUi is PollWidgetUiData.ShowPoll)
            if (resultsShown) {
                showSelection()
            } else if (pollUi.active) {
                showResult()
            } else {
                shakeTrigger.value = true
            }
    }

    /**
     * Toggles from 'selection form' to the 'results percentages' bars.
     */
    private fun showResult() {
        resultsShown = true
        pollItemViewModelMap.entries.forEach { it.value.showMore() }
        updateView()
    }

    /**
     * Toggles from the 'results percentages' bars to 'selection form'.
     */
    private fun showSelection() {
        resultsShown = false
        pollItemViewModelMap.entries.forEach { it.value.showLess() }
        updateView()
    }

    private fun updateView() {
        val pollUi = PollWidgetUiData.ShowPoll(
            if (resultsShown) PollState.SHOW_RESULT else PollState.SHOW_SELECTION,
            true,
            pollItemViewModelMap
        )
        pollViewData.value = pollUi
    }

    /**
     * Sets the poll. This method will clear the existing poll data from this class.
     */
    fun setPool(poll: PollModel) {
        pollModel = poll
        pollItemViewModelMap.clear()
        pollItemViewModelMap.putAll(
            poll.getQuestionModels().map { questionModel ->
                val id = questionModel.questionId
                val viewData = PollItemWidgetVM(this::voted)
                viewData.setData(questionModel, poll.getPercentage(questionModel))
                id to viewData
            }
        )
        updateView()
    }

    private fun voted(questionModel: QuestionModel) {
        pollModel?.run {
            if (!resultsShown) {
                recordVote(questionModel)
                getQuestionModels().forEach { item ->
                    pollItemViewModelMap[item.questionId]?.setData(item, this.getPercentage(item))
                }
                showResult()
            } else {
                shakeTrigger.value = true
            }
        }
        updateView()
    }
}
