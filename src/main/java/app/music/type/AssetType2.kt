/*
 * Asset categories, each with the name the server uses for it, or null where none is set.
 */
package app.music.type

enum class AssetType2 constructor(val serverAssetType: String?) {
    IMAGE_ASSET("image"),
    VIDEO_ASSET("video"),
    AUDIO_ASSET(null),
    NO_ASSET(null),
    UNKNOWN_ASSET(null)
}
