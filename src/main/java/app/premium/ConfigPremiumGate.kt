package app.premium

import api.config.ConfigApi

class ConfigPremiumGate(
        private val configService: ConfigApi
) : PremiumGate {

    override fun isRestricted(): Boolean {
        val configuration = configService.configurationStream.value!!
        return !configuration.forcedTrialEnabled && !configService.jsonConfiguration.forcePremium
    }

}
