/*
 * Adapts notification activities to an endless list whose rows use item_notification_activity,
 * with an optional header prompt. Each row gets a NotificationActivityViewHolder carrying the
 * click callback, and the header gets a NotificationPromptViewHolder carrying the not-now and
 * open-settings callbacks.
 */
package app.injection.notification

import android.view.View
import app.endless.list.adapter.EndlessListAdapter
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

class NotificationListAdapter(
    val onClick: (NotificationActivity, Int) -> Unit,
    val notNowClicked: () -> Unit,
    val openSettingsClicked: () -> Unit
) : EndlessListAdapter<NotificationActivity, Void>(
    0, 0, 0, 0, ArrayList(),
    R.layout.item_notification_activity
) {

    init {
        // The list shows no placeholder rows while it loads
        loadingEnabled = false
    }

    override fun createCustomViewHolder(
        view: View,
        viewType: Int
    ): BaseEndlessListViewHolder2<NotificationActivity, Void> {
        return NotificationActivityViewHolder(view, onClick)
    }

    override fun createHeaderViewHolder(
        view: View,
        viewType: Int
    ): BaseEndlessListViewHolder2<NotificationActivity, Void> {
        return NotificationPromptViewHolder(view, notNowClicked, openSettingsClicked)
    }

    /**
     * Clearing the header layouts first keeps at most one header. Re-applying the current state
     * redraws the list with or without the prompt.
     */
    fun setPromptVisible(visible: Boolean) {
        if (visible) showPrompt() else showList()
    }

    fun showList() {
        headerLayouts.clear()
        update(state)
    }

    fun showPrompt() {
        headerLayouts.clear()
        headerLayouts.add(R.layout.header_nc_prompt)
        update(state)
    }
}
