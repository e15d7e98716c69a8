/*
 * Holds an error row and copies a BasicError's message into its text view; everything else comes
 * from BaseEndlessListViewHolder.
 */
package app.endless.list.adapter

import android.view.View
import android.widget.TextView
import app.account.switchmaps.Identifiable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.ilovemeuni.R

class ErrorViewHolder<in T : Identifiable>(
    private val rootView: View,
    listener: (T, Int) -> Unit
) : BaseEndlessListViewHolder<T>(root = rootView, listener = listener) {

    fun showError(error: BasicError) {
        // If the row has no view with this id, the lookup yields null and the message is simply
        // not shown.
        rootView.findViewById<TextView>(R.id.fragment_error_message)?.text = error.errorMessage
    }
}
