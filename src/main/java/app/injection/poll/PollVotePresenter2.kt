/*
 * Binds one poll question to a ViewSwitcher whose child 0 is a tappable vote button and child 1 a
 * result frame with percentage text and a bar chart. present and presentResult each switch the
 * displayed child and move the caller's callback onto the visible view, putting a do-nothing
 * listener on the other. Colours are read by key from the theme reached through pollItem.themeOf.
 * The animate methods fade the button background from its current ColorDrawable colour over 500
 * ms, so the button needs a plain colour background before they run.
 */
package app.injection.poll

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.ViewSwitcher
import app.resources.ViewIds
import app.theme2.themeOf
import app.view.exo.ViewUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.theme.widget.chart.DBarChartView
import uk.co.valroro.theme.widget.text.DTextView

class PollVotePresenter2(val pollItem: ViewSwitcher, var questionId: Long) {

    /**
     * A getter rather than a stored value, so the theme is asked again on every read.
     */
    val poll_highlight_colour: Int
        get() = getColor("post_tint")

    val poll_vote_button_text: Int
        get() = getColor("post_text")

    fun present(poll: Poll, onClick: () -> Unit) {
        val question = poll.question(questionId)
        pollItem.displayedChild = 0
        pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.text = question?.content
        pollItem.findViewById<DTextView>(ViewIds.poll_result)!!.text = question?.content
        pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.setOnClickListener { onClick() }
        pollItem.findViewById<RelativeLayout>(ViewIds.poll_result_frame)!!.setOnClickListener(NoOpClickListener)
        // A voted question gets a tint-filled button with white text; an unvoted one gets a
        // transparent button with the theme's post text colour.
        question!!.let {
            if (it.voted) {
                pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.backgroundColor = poll_highlight_colour
                pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.textColor = Color.WHITE
            } else {
                pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.backgroundColor = Color.TRANSPARENT
                pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.textColor = poll_vote_button_text
            }
        }
    }

    fun presentResult(poll: Poll, onClick: () -> Unit) {
        pollItem.displayedChild = 1
        poll.question(questionId)!!.let {
            // The value is shown with a percent sign, so 42 is displayed as "42%", and the same
            // value sets the bar chart's fill.
            val percent = poll.getPercent(it)
            pollItem.findViewById<DTextView>(ViewIds.poll_result_percent)!!.text = "$percent%"
            pollItem.findViewById<DBarChartView>(ViewIds.poll_bar_chart)!!.setPercent(percent)
            pollItem.findViewById<RelativeLayout>(ViewIds.poll_result_frame)!!.setOnClickListener { onClick() }
            // While results show, taps on the hidden vote button do nothing.
            pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.setOnClickListener(NoOpClickListener2)
        }
    }

    /**
     * The text turns white at once while the background fades to the theme's post tint, ending in
     * the same look present gives a voted question.
     */
    fun animateUnVoting() {
        pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.textColor = Color.WHITE
        backgroundColorAnimator2(pollItem.findViewById<DTextView>(ViewIds.poll_button)!!, pollItem.themeOf.getColor("post_tint"))
    }

    /**
     * The text colour changes at once while the background fades to the platform transparent
     * colour resource, ending in the unvoted look.
     */
    fun animateVoting() {
        pollItem.findViewById<DTextView>(ViewIds.poll_button)!!.textColor = poll_vote_button_text
        backgroundColorAnimator(pollItem.findViewById<DTextView>(ViewIds.poll_button)!!, android.R.color.transparent)
    }

    // Animates the background towards a colour resource
    fun backgroundColorAnimator(textView: View, to: Int): Animator {
        // The cast fails unless the background is a ColorDrawable, such as the one the
        // backgroundColor assignment in present sets.
        val colorFrom = (textView.getBackground() as ColorDrawable).color
        // The target is a colour resource id, turned into a colour value through ViewUtils before
        // animating.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, ViewUtils.colorFromRes(textView, to))
        colorAnimation.addUpdateListener({ animator -> textView.setBackgroundColor(animator.animatedValue as Int) })
        // The animator is already running when returned, so callers can only cancel it or add
        // listeners.
        colorAnimation.setDuration(500L).start()
        return colorAnimation
    }

    // Animates the background towards an already resolved colour value
    fun backgroundColorAnimator2(textView: View, colorTo: Int): Animator {
        val colorFrom = (textView.getBackground() as ColorDrawable).color
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.addUpdateListener({ animator -> textView.setBackgroundColor(animator.animatedValue as Int) })
        colorAnimation.setDuration(500L).start()
        return colorAnimation
    }

    private fun getColor(@SuppressLint("SupportAnnotationUsage") id: String): Int =
            pollItem.themeOf.getColor(id)

    override fun toString(): String = "PollVotePresenter(question=$questionId)"

    /**
     * Stateless singletons, so one shared instance serves every presenter.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {

        }
    }

    private object NoOpClickListener2 : View.OnClickListener {
        override fun onClick(view: View) {

        }
    }
}
