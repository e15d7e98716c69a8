package uk.co.valroro.disciple.core.service.config.dto

/**
 * One item of the configured navigation.
 */
class SectionDto(
    val type: SectionType? = null,
    val title: String? = null,
    val wallId: String? = null,
    val artistDefaultWall: Boolean = false,
    val archiveFolderId: String? = null,
    val folderId: Long? = null,
    val url: String? = null
) {
    var alertMessage: String? = null

    fun isWall(): Boolean = type == SectionType.wall || type == SectionType.fanwall

    fun isWellFormed(): Boolean = type != null && !title.isNullOrEmpty()

    enum class SectionType {
        onefeed, home, wall, fanwall, friends, events, live, archive, merchandise, immersive_wall, music, web, support
    }
}
