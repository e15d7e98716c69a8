package app.analytics

import android.app.Application
import com.facebook.appevents.AppEventsLogger
import uk.co.valroro.disciple.core.service.config.ConfigurationService

// Sends the invite-friends events to the app events log.
// configurationService is set by RepositoryMembersInjectorFactory (AppInjector.inject); that injector also sets
// an appRepository field, to be added here once AppRepository builds.
class InviteTrackerImpl(private val application: Application) : InviteTracker {
    lateinit var configurationService: ConfigurationService

    override fun onInviteButtonDisplayed() = logEvent("Invite Button Displayed")

    override fun onInviteButtonClicked() = logEvent("Invite Button Clicked")

    override fun trackLinkCopied() = logEvent("Invite Link Copied")

    override fun trackLinkShared() = logEvent("Invite Link Shared")

    private fun logEvent(eventName: String) {
        AppEventsLogger.newLogger(application).logEvent(eventName)
    }
}
