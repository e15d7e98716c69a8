package uk.co.valroro.disciple.core.repository.app

import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

class AppPubNubConfig constructor(
        val configurationService: ConfigurationService
) {

    private fun latestConfig(): ConfigurationDto? = configurationService.latestConfiguration.value

    val pubnub: PubnubChannelNamesDto? get() = latestConfig()?.pubnub

    val pubnubPrefix: String get() = latestConfig()?.pubnub?.getPrefix() ?: ""

}
