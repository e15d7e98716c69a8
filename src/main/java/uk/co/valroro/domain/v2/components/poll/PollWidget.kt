/*
 * Shows a poll bound to a PollWidgetVM, keeping one PollItemWidget per question key under
 * poll_questions. Each ShowPoll emission works in a set order. First it matches the incoming
 * questions map against the existing child widgets: it rebinds the ones it finds, creates and
 * appends the missing ones, and removes the ones whose keys are gone. Then it picks the switcher
 * child and the message state from the poll state. subscribe must supply the LifecycleOwner before
 * any data arrives, because child widgets are bound with that stored owner. A separate shake
 * trigger animates the message area.
 */
package uk.co.valroro.domain.v2.components.poll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.widget_wall_post_poll.view.*
import app.kernel.Widget
import app.poll.state.PollItemWidget
import app.poll.state.PollState
import app.poll.state.PollWidgetUiData
import app.poll.state.PollWidgetVM
import app.view.exo.ViewUtils
import kotlin.jvm.JvmOverloads
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState
import uk.co.valroro.ilovemeuni.R

class PollWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Widget<PollWidgetVM> {
    override fun unsubscribe() {
        // Both observers must be removed here, because subscribe registers both. The stored owner
        // is left in place.
        vm?.getPollViewData()?.removeObserver(observer)
        vm?.getShakeTrigger()?.removeObserver(shakeObserver)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: PollWidgetVM) {
        unsubscribe()
        this.vm = vm
        // The owner is kept because showPoll needs it later to subscribe the child question
        // widgets.
        this.owner = owner
        this.vm?.apply {
            getPollViewData().observe(owner, observer)
            getShakeTrigger().observe(owner, shakeObserver)
        }
    }

    private var viewModel: PollWidgetVM? = null
    private var owner: LifecycleOwner? = null

    private val observer = Observer<PollWidgetUiData> { rawData ->
        updateUi(rawData)
    }
    /**
     * The emitted Boolean is ignored, so every emission, true or false, triggers a shake.
     */
    private val shakeObserver = Observer<Boolean> {
        shakeMessage()
    }

    override var vm: PollWidgetVM?
        get() = viewModel
        set(value) {
            viewModel = value
        }


    /**
     * Keyed by question key. mutableMapOf keeps insertion order, and views are appended in the
     * order each key first appears.
     */
    private val itemWidgetList = mutableMapOf<Long, PollItemWidget>()
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_wall_post_poll, this, true).apply {


            results_message_switcher.setOnClickListener {
                vm?.pollMessageClicked()
            }
        }

    }

    private fun updateUi(uiData: PollWidgetUiData?) {

        // Null data, data other than ShowPoll, or no owner yet all leave the current views
        // unchanged.
        owner?.let { if (uiData is PollWidgetUiData.ShowPoll) showPoll(it, uiData) }

    }

    @SuppressLint("SetTextI18n")
    private fun showPoll(owner: LifecycleOwner, pollData: PollWidgetUiData.ShowPoll) {


        val newQuestionIds = LinkedHashSet<Long>()

        pollData.questions.forEach {
            val itemWidget = itemWidgetList[it.key]
            if (itemWidget == null) {
                val newItemWidget = PollItemWidget(this.context, null, 0)
                poll_questions.addView(newItemWidget)
                itemWidgetList[it.key] = newItemWidget
                newItemWidget.subscribe(owner, it.value)
            } else {
                // The existing widget is rebound to the possibly new item view model instead of
                // being rebuilt. For example, going from questions {1,2} to {2,3} rebinds 2,
                // appends 3 and then removes 1.
                itemWidget.unsubscribe()
                itemWidget.subscribe(owner, it.value)
            }

            newQuestionIds.add(it.key)
        }

        // Drop the widgets of questions that are no longer part of the poll
        itemWidgetList.keys.toList().filterNot { newQuestionIds.contains(it) }.forEach {
            // The keys were copied with toList first, since removing entries while iterating the
            // live key set would throw ConcurrentModificationException.
            poll_questions.removeView(itemWidgetList[it])
            itemWidgetList.remove(it)
        }

        // Only the hidden-status state shows switcher child 1. Every other state shows child 0 and
        // differs only in the message state.
        when (pollData.state) {
            PollState.SHOW_SELECTION -> {
                poll_view_switcher.displayedChild = 0
                ViewUtils.showDisplayState(results_message_switcher, PollDisplayState.VOTE_FOR)
            }
            PollState.SHOW_RESULT -> {
                poll_view_switcher.displayedChild = 0
                ViewUtils.showDisplayState(results_message_switcher, PollDisplayState.VOTED_RESULTS)
            }
            PollState.SHOW_POLL_HIDDEN_STATUS -> {
                poll_view_switcher.displayedChild = 1

                results_message_switcher.poll_results_announced.text = "Results announced\n2000-12-12"

                ViewUtils.showDisplayState(results_message_switcher, PollDisplayState.VOTED_NO_RESULTS)
            }
            PollState.SHOW_POLL_CLOSED -> {
                poll_view_switcher.displayedChild = 0
                ViewUtils.showDisplayState(results_message_switcher, PollDisplayState.FINISHED)
            }

        }
    }


    private fun shakeMessage() {
        // Animates the results message switcher.
        ViewUtils.shake(results_message_switcher)
    }

}
