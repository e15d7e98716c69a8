/*
 * Immutable video record pairing a numeric id with an optional URL.
 */
package app.inject.video

data class VideoMeta(val id: Long, val url: String?)
