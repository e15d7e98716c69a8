package app.account.switchmaps

/**
 * Plain value holder: only canonicalUrl may be null; the other six strings are required.
 */
data class ExternalLink(
    val canonicalUrl: String?,
    val url: String,
    val type: String,
    val imageUrl: String,
    val title: String,
    val siteName: String,
    val description: String
)
