/*
 * Music services, each with a display name and an optional store link. OTHER has no link.
 */
package app.music.type

enum class MusicService2 constructor(val serviceName: String, val marketUrl: String?) {
    OTHER("Other", null),
    SPOTIFY("Spotify", "market://details?id=com.spotify.music"),
    APPLE_MUSIC("Apple Music", "")
}
