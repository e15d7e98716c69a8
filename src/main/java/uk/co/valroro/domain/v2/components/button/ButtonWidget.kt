/*
 * Shows a button whose label comes from a ButtonDataStore and whose click calls reset on the
 * currently subscribed store. subscribe replaces any earlier store by unsubscribing first, then
 * observes buttonData under the owner. setButton writes each non-null name into the label.
 */
package uk.co.valroro.domain.v2.components.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.resources.ViewIds
import app.kernel.Widget
import app.ui.button.ButtonData
import app.ui.button.ButtonDataStore
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.theme.widget.text.DTextView

class ButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Widget<ButtonDataStore> {

    init {
        LayoutInflater.from(context).apply {
            inflate(R.layout.widget_button, this@ButtonWidget, true)
        }

        findViewById<DTextView>(ViewIds.post_action_button)!!.apply {
            // The listener is set once in init and reads vm only at click time, so after
            // unsubscribe, or before any subscribe, a click does nothing.
            setOnClickListener {
                vm?.reset()
            }
        }
    }

    override var vm: ButtonDataStore? = null

    private val observer = Observer<ButtonData> { setButton(it) }

    private fun setButton(b: ButtonData?) {
        b ?: return

        findViewById<DTextView>(ViewIds.post_action_button)!!.apply {
            text = b.name
        }
    }

    override fun unsubscribe() {
        vm?.buttonData?.removeObserver(observer)
        vm = null
    }

    override fun subscribe(owner: LifecycleOwner, vm: ButtonDataStore) {
        unsubscribe()
        this.vm = vm
        vm.buttonData.observe(owner, observer)
    }
}
