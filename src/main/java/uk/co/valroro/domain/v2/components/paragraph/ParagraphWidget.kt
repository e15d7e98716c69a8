/*
 * Shows a paragraph of text bound to a HighlightViewModel, re-rendering whenever the view model's
 * text LiveData emits. subscribe always drops any earlier binding first, so one widget can be
 * rebound safely. Each emission sets the text, decides whether the show-more control appears, and
 * makes web URLs clickable. Tapping show-more calls clear on whichever view model is bound at that
 * moment.
 */
package uk.co.valroro.domain.v2.components.paragraph

import android.content.Context
import android.text.Spannable
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.widget_paragraph.view.*
import app.kernel.Widget
import w.a.a.i.k0.b.highlight.HighlightViewModel
import app.text2.ClickableSpanMovementMethod
import kotlin.jvm.JvmOverloads
import uk.co.valroro.ilovemeuni.R

class ParagraphWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Widget<HighlightViewModel> {
    /**
     * Removes the observer before dropping the reference, so an earlier view model's LiveData
     * stops driving this view; when nothing is bound, the safe calls make this a no-op.
     */
    override fun unsubscribe() {
        vm?.text?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: HighlightViewModel) {
        // Dropping the old binding first means a recycled widget never keeps listening to two text
        // sources at once.
        unsubscribe()
        this.vm = vm
        this.vm?.apply {
            text.observe(owner, observer)
        }
    }

    private var viewModel: HighlightViewModel? = null

    /**
     * Kept as one instance, because removeObserver only matches the exact Observer object that was
     * registered.
     */
    private val observer = Observer<Spannable> { spannable ->
        setParagraphText(spannable)
    }

    companion object {
        /**
         * One movement method instance is shared by every ParagraphWidget.
         */
        private val linkMovement = ClickableSpanMovementMethod()
    }

    init {
        orientation = VERTICAL

        // Attaching to this layout makes showMore and post_text available as children, which the
        // click listener below needs.
        LayoutInflater.from(context).inflate(R.layout.widget_paragraph, this, true)
        showMore.setOnClickListener {
            vm?.clear()
        }
    }

    override var vm: HighlightViewModel?
        get() = viewModel
        set(value) {
            viewModel = value
        }

    private fun setParagraphText(spannable: Spannable?) {
        post_text.text = spannable
        // Visibility is worked out right after the text is set, so it reflects the new content.
        showMore.isVisible = post_text.isTextCutOff()

        post_text.movementMethod = linkMovement
        // setMovementMethod turns clickable and long-clickable back on, so these must come after
        // it to switch them off.
        post_text.isClickable = false
        post_text.isLongClickable = false

        Linkify.addLinks(post_text, Linkify.WEB_URLS)
    }

}
