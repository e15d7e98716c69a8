package app.ui.fragment

import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse

// A screen that wants the start-up state (user, unread counts, owned products) each time it is loaded.
interface StartupListener {
    fun onStartupLoaded(startupResponse: StartupResponse)
}
