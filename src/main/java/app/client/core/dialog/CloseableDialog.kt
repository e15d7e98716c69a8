package app.client.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import uk.co.valroro.ilovemeuni.R

/**
 * A dialog showing [getLayoutId] whose close button ([R.id.close_button]) dismisses it; [onClosed] runs when
 * it is closed that way.
 */
abstract class CloseableDialog : DialogFragment() {

    var onClosed: () -> Unit = {}

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close_button)?.setOnClickListener {
            onClosed()
            dismiss()
        }
    }
}
