package uk.co.valroro.disciple.core.repository.app

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.IapDto
import uk.co.valroro.disciple.core.service.config.dto.UrlIconsDto

/** The app configuration from the server (and the bundled fallback): sections, features, products, upgrade state. */
interface AppRepository {

    fun loadConfiguration(): Observable<Either<BasicError, ConfigurationDto>>

    fun watchConfigurationUpdate(): Observable<ConfigurationDto>

    fun hasConfiguration(): Boolean

    fun appFeatures(): AppFeatures

    fun appRegistration(): AppRegistration

    fun appSections(): AppSections

    fun appPubNub(): AppPubNubConfig

    fun iap(): IapDto

    fun urlIcons(): UrlIconsDto?

    fun isMessagingEnabled(): Boolean

    fun livestreamPremiumRequired(): Boolean

    fun maxChatUsers(): Int

    fun applicationId(): String?

    fun analyticsUrl(): String?

    fun isAnalyticsUrlValid(): Boolean

    fun storeUrl(): String?

    fun enterpriseUrl(): String

    fun getEnterpriseDistribution(): Boolean

    fun getForceUpdateType(isEnterprise: Boolean): ForceUpgradeListener.ForceUpgradeType

    /** The configured background image of the groups dashboard, if there is one. */
    fun groupsDashboardImage(): uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi?
}
