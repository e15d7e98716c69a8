/*
 * Exposes feature flags, each read fresh from ConfigurationService on every call with no caching.
 * Most flags come from the current value of latestConfiguration. registrationEnabled,
 * hideSubscriptionSettings and appsflyerEventsEnabled come from getJsonConfiguration instead.
 */
package uk.co.valroro.disciple.core.repository.app

import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

class AppFeatures constructor(
        val configurationService: ConfigurationService
) {

    /**
     * The !! throws a NullPointerException if latestConfiguration holds no value yet. Every flag
     * built on this helper therefore needs a configuration to be loaded before it is called.
     */
    private fun latestConfig(): ConfigurationDto = configurationService.latestConfiguration.value!!

    fun isEmailConfirmationEnabled() = latestConfig().isEmailConfirmationEnabled()

    fun forcedTrialEnabled() = latestConfig().forcedTrialEnabled

    fun subscriptionsEnabled() = latestConfig().subscriptionsEnabled

    /**
     * This flag reads getJsonConfiguration, so it does not depend on latestConfiguration being
     * loaded.
     */
    fun registrationEnabled() = configurationService.getJsonConfiguration().registrationEnabled

    fun gifUploadEnabled() = latestConfig().gifUploadEnabled

    fun stickerPacksEnabled() = latestConfig().stickerPacksEnabled

    fun threadedCommentsEnabled() = latestConfig().threadedCommentsEnabled

    fun isTaplyticsEnabled() = latestConfig().taplyticsEnabled


    fun areHashtagsEnabled() = latestConfig().getAreHashtagsEnabled()

    fun invitationFeedCard() = latestConfig().invitationLinkActivityFeedEnabled

    fun invitationMoreButtonVisible() = latestConfig().invitationLinkMoreMenuEnabled

    fun hideSubscriptionSettings() = configurationService.getJsonConfiguration().hideSubscriptionSettings

    fun friendsAndMessagingEnabled() = latestConfig().friendsMessagingEnabled

    fun musicStreamingServiceEnabled() = latestConfig().musicStreamingServiceEnabled

    fun appsflyerEventsEnabled() = configurationService.getJsonConfiguration().appsflyerEventsEnabled
}
