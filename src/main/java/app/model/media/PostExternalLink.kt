/*
 * Holds preview details for a post's external link; only canonicalUrl may be null, and every other
 * field is a required string.
 */
package app.model.media

data class PostExternalLink(val canonicalUrl: String?,
                            val url: String,
                            val type: String,
                            val imageUrl: String,
                            val title: String,
                            val siteName: String,
                            val description: String)
