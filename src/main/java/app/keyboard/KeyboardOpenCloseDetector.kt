/*
 * Watches global layouts of a content view to infer whether the soft keyboard is showing, and
 * publishes open or closed snapshots through an ObservableValue once listenForKeyboard has been
 * called. Closed layouts record a baseline height gap and the decor parent's height. Open layouts
 * subtract that baseline to get the keyboard height. deGlitchKeyboardSlideDown uses the recorded
 * height to pin the layout briefly.
 */
package app.keyboard

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.R
import lib.ui.dimens.Dimensions

open class KeyboardOpenCloseDetector(val contentView: View) {

    private var keyboardListener: ObservableValue<KeyboardInfo>? = null
    private var heightOffset = 0
    var restoreHeight = 0
    /**
     * Fallback keyboard height in pixels, reported on closed layouts until an open layout has
     * measured one.
     */
    var keyboardHeight = Dimensions.dpToPx(contentView.context, 320)

    fun getKeyboardListener(): ObservableValue<KeyboardInfo>? {
        return keyboardListener
    }

    fun isOpen(): Boolean {
        return keyboardListener?.value?.open ?: false
    }

    open fun listenForKeyboard(l: (KeyboardInfo) -> Unit) {
        keyboardListener = ObservableValue(l)
        contentView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = contentView.rootView!!.getHeight() - contentView.getHeight()
                // The gap is in pixels, but the threshold is compared in dp. For example, a closed
                // gap of 100 px becomes the offset, and a later 900 px gap gives keyboardHeight
                // 800.
                if (Dimensions.pxToDp(contentView.context, r) > 150) {
                    // a difference above 150 probably means the keyboard is showing
                    keyboardHeight = r - heightOffset
                    getKeyboardListener()?.setValue(KeyboardInfo(open = true, height = keyboardHeight))
                } else {
                    restoreHeight = getDecorParent().height
                    heightOffset = r
                    getKeyboardListener()?.setValue(KeyboardInfo(open = false, height = keyboardHeight))
                }
            }
        })
    }

    fun deGlitchKeyboardSlideDown() {
        if (restoreHeight > 0) {
            getDecorParent().layoutParams.height = restoreHeight

            contentView.postDelayed(object : Runnable {
                override fun run() {
                    getDecorParent().layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }, 25)
        }
    }

    private fun getDecorParent(): View {
        val decorView = contentView.rootView
        val decorContentParent = decorView.findViewById<View>(R.id.decor_content_parent)

        return if (decorContentParent != null) decorContentParent.parent as View else decorView
    }
}
