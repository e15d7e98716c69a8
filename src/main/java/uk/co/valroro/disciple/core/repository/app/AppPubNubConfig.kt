/*
 * Reads PubNub channel settings from the latest configuration. It tolerates a configuration that
 * has not been loaded, returning null or an empty prefix instead of throwing.
 */
package uk.co.valroro.disciple.core.repository.app

import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

class AppPubNubConfig constructor(
        val configurationService: ConfigurationService
) {

    private fun latestConfig(): ConfigurationDto? = configurationService.latestConfiguration.value

    fun getPubnub(): PubnubChannelNamesDto? = latestConfig()?.pubnub

    /**
     * Falls back to an empty string when there is no configuration or it has no pubnub section.
     */
    fun getPubnubPrefix() = latestConfig()?.pubnub?.getPrefix() ?: ""

}
