/*
 * Carries one immutable snapshot of playback, track and album details plus the control flags the
 * player screen shows. queueIndex, alternativeImageUrl and albumId are plain parameters only and
 * are not kept as properties.
 */
package app.music.player.state

class PlayerState2(
    val playing: Boolean,
    val position: Int,
    val duration: Int,
    val index: Int,
    val trackTitle: String,
    queueIndex: Int,
    alternativeImageUrl: String,
    val buffering: Boolean,
    val albumTitle: String,
    albumId: String,
    val coverImageUrl: String,
    val albumInfo: String,
    val albumCredits: String,
    val trackNumber: Int,
    val canNext: Boolean,
    val canPrevious: Boolean,
    val shuffled: Boolean,
    val repeating: Boolean,
    val muted: Boolean
)
