package uk.co.valroro.disciple.core.service.config

import api.config.ConfigApi
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

/**
 * The server configuration (kept as [latestConfiguration], saved between runs) and the
 * configuration bundled with the app ([jsonConfig]).
 */
interface ConfigurationService : ConfigApi {

    val latestConfiguration: BehaviorSubject<ConfigurationDto>

    val jsonConfig: JsonConfigurationDto

    /** Loads the configuration from the server in the background. */
    fun update()

    override fun getConfigurationStream(): BehaviorSubject<ConfigurationDto> = latestConfiguration

    override fun getJsonConfiguration(): JsonConfigurationDto = jsonConfig

    override fun refreshConfiguration() = update()
}
