package app.injection.notification

import android.view.View
import uk.co.valroro.disciple.core.repository.activities.model.NotificationActivity
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.ilovemeuni.R

/** The header of the notification centre asking to turn notifications on: "Not now" or open the settings. */
class NotificationPromptViewHolder(
    val root: View,
    val notNowClicked: () -> Unit,
    val openSettingsClicked: () -> Unit
) : BaseEndlessListViewHolder2<NotificationActivity, Void>(root) {

    init {
        root.findViewById<View>(R.id.not_now)!!.setOnClickListener { notNowClicked() }
        root.findViewById<View>(R.id.nc_prompt_open_settings)!!.setOnClickListener { openSettingsClicked() }
    }
}
