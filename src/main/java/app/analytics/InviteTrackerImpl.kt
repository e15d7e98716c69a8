package app.analytics

import android.app.Application
import app.navigation.FacebookHelper
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.service.config.ConfigurationService

// Sends the invite-friends events to the app events log (when the build configures Facebook).
// appRepository and configurationService are set by RepositoryMembersInjectorFactory (AppInjector.inject).
class InviteTrackerImpl(private val application: Application) : InviteTracker {
    lateinit var appRepository: AppRepository
    lateinit var configurationService: ConfigurationService

    override fun onInviteButtonDisplayed() = logEvent("Invite Button Displayed")

    override fun onInviteButtonClicked() = logEvent("Invite Button Clicked")

    override fun trackLinkCopied() = logEvent("Invite Link Copied")

    override fun trackLinkShared() = logEvent("Invite Link Shared")

    private fun logEvent(eventName: String) {
        FacebookHelper.logEvent(application, eventName, null)
    }
}
