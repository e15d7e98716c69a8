/*
 * Looks up navigation sections in the app configuration. Each method reads the configuration
 * stream's current value at call time, so results follow the latest configuration. A missing
 * configuration or navigation gives null, or an empty list for the well-formed query.
 */
package uk.co.valroro.disciple.core.repository.app

import api.config.ConfigApi
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.SectionDto

class AppSections(val configurationService: ConfigApi) {

    fun home(): SectionDto? {
        val configuration: ConfigurationDto? = configurationService.getConfigurationStream().value
        return configuration?.homeNavigationItem
    }

    fun getArtistWallSection(): SectionDto? {
        val configuration: ConfigurationDto? = configurationService.getConfigurationStream().value
        // Needs both the wall type and the artist default flag, and returns the first section that
        // has both.
        return configuration?.navigation?.firstOrNull { n -> n.isWall() && n.artistDefaultWall }
    }

    fun getSectionByType(type: SectionDto.SectionType): SectionDto? {
        val configuration: ConfigurationDto? = configurationService.getConfigurationStream().value
        return configuration?.navigation?.firstOrNull { n -> n.type == type }
    }

    fun getWellFormedSections(): List<SectionDto> {
        val configuration: ConfigurationDto? = configurationService.getConfigurationStream().value
        return configuration?.navigation?.filter { it.isWellFormed() } ?: listOf()
    }
}
