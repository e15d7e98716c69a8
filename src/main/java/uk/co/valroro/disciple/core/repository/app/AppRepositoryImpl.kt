package uk.co.valroro.disciple.core.repository.app

import android.content.Context
import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.ConfigurationService
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.IapDto
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto
import uk.co.valroro.disciple.core.service.config.dto.VersionDto
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage

class AppRepositoryImpl(
        private val currentVersion: VersionDto,
        private val context: Context,
        private val configurationService: ConfigurationService,
        localDataStorage: LocalDataStorage
) : AppRepository {

    companion object {
        const val TAG = "AppRepository"
        const val HOURS_TO_MILLIS = 60 * 60 * 1000L
        const val MIN_LOCATION_ACCURACY = 100f
    }

    private val appFeatures = AppFeatures(configurationService)
    private val appRegistration = AppRegistration(configurationService, localDataStorage)
    private val appSections = AppSections(configurationService)
    private val appPubNub = AppPubNubConfig(configurationService)

    private fun latestConfig(): ConfigurationDto? = configurationService.latestConfiguration.value

    override fun loadConfiguration(): Observable<Either<BasicError, ConfigurationDto>> =
            configurationService.getConfiguration()

    override fun watchConfigurationUpdate(): Observable<ConfigurationDto> = configurationService.latestConfiguration

    override fun hasConfiguration(): Boolean = latestConfig() != null

    override fun appFeatures(): AppFeatures = appFeatures

    override fun appRegistration(): AppRegistration = appRegistration

    override fun appSections(): AppSections = appSections

    override fun appPubNub(): AppPubNubConfig = appPubNub

    override fun iap(): IapDto = latestConfig()?.iap ?: IapDto()

    override fun urlIcons(): UrlIconsDto? = latestConfig()?.urlIcons

    override fun isMessagingEnabled(): Boolean = appFeatures.friendsAndMessagingEnabled()

    override fun livestreamPremiumRequired(): Boolean = latestConfig()?.livestreamPremiumRequired ?: false

    override fun maxChatUsers(): Int = latestConfig()?.maxChatUsers ?: 0

    override fun applicationId(): String? = configurationService.getJsonConfiguration().applicationId

    override fun analyticsUrl(): String? = latestConfig()?.analyticsUrl

    override fun isAnalyticsUrlValid(): Boolean {
        val url = analyticsUrl()
        return !url.isNullOrEmpty() && !url.equals("placeholder", ignoreCase = true)
    }

    override fun storeUrl(): String? = latestConfig()?.storeUrl

    override fun enterpriseUrl(): String = latestConfig()?.enterpriseUrl ?: ""

    override fun getEnterpriseDistribution(): Boolean = configurationService.getJsonConfiguration().enterpriseDistribution

    override fun getForceUpdateType(isEnterprise: Boolean): ForceUpgradeListener.ForceUpgradeType =
            latestConfig()?.getForceUpdateType(isEnterprise, currentVersion) ?: ForceUpgradeListener.ForceUpgradeType.NONE

    override fun groupsDashboardImage(): uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi? =
            latestConfig()?.groupsDashboardImage?.let { app.image.mapper.ImageMapper.toImage(it) }
}
