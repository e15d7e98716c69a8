/*
 * Gives registration and onboarding settings from ConfigurationService and decides whether the
 * stored location is still usable. Legal text and magic-link login come from latestConfiguration,
 * which must already hold a value. The premium, free-app, video and webview settings come from
 * getJsonConfiguration. The location check combines the configured interval with the refresh time
 * and accuracy stored in LocalDataStorage.
 */
package uk.co.valroro.disciple.core.repository.app

import android.util.Log
import uk.co.valroro.disciple.core.repository.app.AppRepositoryImpl.Companion.HOURS_TO_MILLIS
import uk.co.valroro.disciple.core.repository.app.AppRepositoryImpl.Companion.MIN_LOCATION_ACCURACY
import uk.co.valroro.disciple.core.repository.app.AppRepositoryImpl.Companion.TAG
import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.LegalDto
import uk.co.valroro.disciple.core.service.config.dto.OnboardingWebviewDto
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage

class AppRegistration constructor(
        val configurationService: ConfigurationService,
        val localDataStorage: LocalDataStorage
) {

    /**
     * The !! throws if no configuration has been loaded yet, and so do legal, hasValidLocation and
     * loginUsingMagicLinks, which call it.
     */
    private fun latestConfig(): ConfigurationDto = configurationService.latestConfiguration.value!!

    fun legal(): LegalDto? {
        return latestConfig().legal
    }

    fun forcePremium(): Boolean {
        return configurationService.getJsonConfiguration().forcePremium
    }

    fun freeApplication(): Boolean {
        return configurationService.getJsonConfiguration().freeApplication
    }

    fun getOnboardingVideoUrl(): String? = configurationService.getJsonConfiguration().onboardingVideoUrl

    fun hasValidLocation(): Boolean {
        return hasValidLocation(latestConfig())
    }

    /**
     * Returns true only when the interval is positive, the last refresh happened within that
     * interval, and the stored accuracy is below MIN_LOCATION_ACCURACY.
     */
    private fun hasValidLocation(dto: ConfigurationDto): Boolean {
        val lastRefreshTime = localDataStorage.getLastRefreshTime()
        val locationAccuracy = localDataStorage.getLocationAccuracy()
        // locationCheckInterval is treated as seconds, so an interval of 600 becomes 600000 ms.
        val locationCheckIntervalMillis = dto.locationCheckInterval * 1000
        Log.d(TAG, "LocationCheckInterval (ms): $locationCheckIntervalMillis")

        // The hour count is used only for the log line below and does not affect the result.
        val hoursSinceLastRefresh = (System.currentTimeMillis() - lastRefreshTime) / HOURS_TO_MILLIS
        Log.d(TAG, "Time since last refreshListData: $hoursSinceLastRefresh hours")

        // A zero or negative interval means the configuration is not ready, so the location is
        // treated as invalid.
        if (locationCheckIntervalMillis <= 0) {
            Log.d(TAG, "Configuration not ready. Invalid location check interval... skipping till the next run")
            return false
        }

        // For example, with a 600000 ms interval, a refresh 300000 ms ago falls inside the window
        // and the accuracy test decides the result. A refresh 700000 ms ago falls outside it, and
        // the method returns false whatever the accuracy is.
        if (System.currentTimeMillis() - lastRefreshTime < locationCheckIntervalMillis) {
            // A lower accuracy value passes this test, so smaller numbers are treated as more
            // accurate.
            if (locationAccuracy < MIN_LOCATION_ACCURACY) {
                Log.d(TAG, "Location is accurate enough: $locationAccuracy")
                return true
            } else {
                Log.d(TAG, "Location is not accurate enough: $locationAccuracy")
            }
        }
        return false
    }

    fun loginUsingMagicLinks(): Boolean {
        return latestConfig().loginUsingMagicLinks
    }

    fun hidePayviewOnOnboarding(): Boolean {
        return configurationService.getJsonConfiguration().hidePayviewOnOnboarding
    }

    fun onboardingWebviews(): List<OnboardingWebviewDto>? = configurationService.getJsonConfiguration().onboardingWebviews

}
