/*
 * Describes one media item: type, url, premium flag, optional width and height.
 */
package app.model.media

data class PostMedia(val type: MediaType2, val url: String, val premium: Boolean, val width: Int?, val height: Int?)
