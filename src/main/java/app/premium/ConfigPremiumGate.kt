/*
 * Decides whether access is restricted from two flags held in the ConfigApi configuration.
 */
package app.premium

import api.config.ConfigApi

class ConfigPremiumGate(
        private val configService: ConfigApi
) : PremiumGate {

    override fun isRestricted(): Boolean {
        // The !! throws if the configuration stream holds no value yet, so this must run only
        // after the stream has one.
        val configuration = configService.getConfigurationStream().value!!
        // Restricted only when neither forcedTrialEnabled nor forcePremium is set. Either flag
        // alone lifts the restriction.
        return !configuration.forcedTrialEnabled && !configService.getJsonConfiguration().forcePremium
    }

}
