/*
 * Inflates a poll option layout and binds it to a PollItemViewModel. subscribe registers an
 * observer on the model's state, and each published snapshot turns a view switcher to a selection
 * page (child 0) or a results page (child 1). The visible page gets a working click listener,
 * while the other page's control gets a no-op object, so a tap on the hidden side does nothing.
 * Clicks reach the model through the nullable vm, so they are dropped before subscribe and after
 * unsubscribe.
 */
package app.poll.state

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.resources.ViewIds
import app.kernel.Widget
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.chart.DBarChartView
import uk.co.valroro.theme.widget.image.DViewSwitcher
import uk.co.valroro.theme.widget.text.DTextView

/**
 * Poll Item Widget
 *
 * @param [context] context
 * @param [attrs] attributes set
 * @param [defStyleAttr] int
 */
class PollItemWidget
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Widget<PollItemViewModel> {

    // Inflated into this FrameLayout with attachToRoot true, so each later findViewById searches
    // the children of poll_item.
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.poll_item, this, true)

        // A tap on the switcher itself counts as a vote whichever page is showing.
        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.setOnClickListener {
            vm?.onPollButtonClick()
        }
    }
    // Set by subscribe and cleared by unsubscribe; listeners read it when clicked rather than
    // capturing it.
    override var vm: PollItemViewModel? = null
    // Kept as one instance so unsubscribe removes exactly the observer that subscribe registered.
    private val observer = Observer<PollItemViewData> {
        updateUi(it)
    }

    // Stateless listener put on the vote button while results are shown, replacing the voting
    // listener.
    object PollButtonClickNoOp : OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // Put on the result frame while the selection page is shown.
    object ResultFrameClickNoOp : OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // Moves to page 0 if needed, writes the option text to both pages, enables voting on the
    // button and colours it: green with white text when voted, transparent with blue text
    // otherwise.
    private fun showSelection(data: PollItemViewData) {
        if (findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.displayedChild != 0) {
            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.displayedChild = 0
        }

        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!.text = data.content
        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_result)!!.text = data.content

        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                .setOnClickListener { vm?.onPollButtonClick() }

        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<RelativeLayout>(ViewIds.poll_result_frame)!!
                .setOnClickListener(ResultFrameClickNoOp)

        if (data.voted) {
            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                    .setBackgroundColor(Color.GREEN)

            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                    .setTextColor(Color.WHITE)
        } else {
            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                    .setBackgroundColor(Color.TRANSPARENT)

            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                    .setTextColor(Color.BLUE)
        }

    }

    // A null snapshot is ignored; otherwise showResults picks the page, so showResults false goes
    // to showSelection.
    private fun updateUi(it: PollItemViewData?) {
        it?.let { data ->
            when {
                data.showResults.not() -> {
                    showSelection(data)
                }
                data.showResults -> {
                    showResults(data)
                }
            }
        }
    }

    // With vm already null this touches no LiveData; clearing vm also stops later clicks from
    // reaching the old model.
    override fun unsubscribe() {
        vm?.state?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: PollItemViewModel) {
        // Detaches any previous model first, so one widget never observes two states at once.
        unsubscribe()
        this.vm = vm
        vm.state.observe(owner, observer)
    }

    // Shows the percent as text, for example 42 becomes "42%", and on the bar chart, then routes
    // result frame taps to onResultClick, disables the vote button and moves to page 1.
    @SuppressLint("SetTextI18n")
    private fun showResults(data: PollItemViewData) {
        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!
                .findViewById<DTextView>(ViewIds.poll_result_percent)!!.text = "${data.percent}%"
        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!
                .findViewById<DBarChartView>(ViewIds.poll_bar_chart)!!.setPercent(data.percent)

        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<RelativeLayout>(ViewIds.poll_result_frame)!!
                .setOnClickListener { vm?.onResultClick() }

        findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.findViewById<DTextView>(ViewIds.poll_button)!!
                .setOnClickListener(PollButtonClickNoOp)


        if (findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.displayedChild != 1) {
            findViewById<DViewSwitcher>(ViewIds.poll_results_flipper)!!.displayedChild = 1
        }
    }
}
