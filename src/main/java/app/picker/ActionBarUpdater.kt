package app.picker

import app.functions.BaseActionBarActivity

// Puts a page's title in the activity's app bar (the web pages learn theirs once loaded).
object ActionBarUpdater {

    /** Shows [title] (or, without one, [shareTitle]) in the app bar of [activity]. */
    fun update(activity: BaseActionBarActivity, title: String?, shareTitle: String?) {
        val settings = activity.actionBarSettings ?: ActionBarSettings.createWebView()!!
        settings.title = title ?: shareTitle
        activity.applyActionBarSettings(settings)
    }
}
