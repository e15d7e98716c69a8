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
    val downloaded: Boolean,
    explicit: Boolean,
    val shuffled: Boolean,
    val repeating: Boolean,
    val muted: Boolean
) {
    /** Whether there is a track before this one to go back to. */
    val canPrevious: Boolean
        get() = index > 0
}
