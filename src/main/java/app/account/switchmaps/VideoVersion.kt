package app.account.switchmaps

/**
 * Every field has a default, so VideoVersion() builds one with null URLs and zero size.
 */
data class VideoVersion(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
