/*
 * Carries one post action button: id, text, url, product name and secret flag.
 */
package app.model.media

data class PostActionButton(val id: Int,
                            val text: String?,
                            val url: String?,
                            val secret: Boolean,
                            val productName: String?)
