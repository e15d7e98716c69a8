/*
 * Lists the three media kinds that PostMedia records in its type.
 */
package app.model.media

enum class MediaType2 {
    IMAGE,
    GIF,
    VIDEO
}
