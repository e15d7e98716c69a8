package app.view.exo

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ViewAnimator
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

// Small view helpers shared by screens and adapters.
object ViewUtils {

    fun getInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    fun inflate(parent: ViewGroup, @LayoutRes layout: Int): View =
        getInflater(parent).inflate(layout, parent, false)

    fun colorFromRes(view: View, @ColorRes color: Int): Int = ContextCompat.getColor(view.context, color)

    // Like View.setVisible: callers pass the condition for hiding, true makes the view GONE.
    fun setVisible(view: View?, hidden: Boolean) {
        view?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun setGone(view: View?, gone: Boolean) {
        view?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A tap on a view outside the inputs: the keyboard goes away. */
    fun handleClick(view: View) {
        hideKeyboard(view)
    }

    fun setUnderlineColor(editText: EditText, color: Int) {
        editText.background?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    // Shakes the view sideways a few times.
    fun shake(view: View) {
        view.animate()
            .translationXBy(view.resources.displayMetrics.density * 8)
            .setInterpolator(CycleInterpolator(3f))
            .setDuration(400)
            .withEndAction { view.translationX = 0f }
            .start()
    }

    // The switcher holds one child per display state, in the order of the states (PollDisplayState).
    fun showDisplayState(switcher: View, state: Enum<*>) {
        if (switcher is ViewAnimator) {
            switcher.displayedChild = state.ordinal
        }
    }
}
