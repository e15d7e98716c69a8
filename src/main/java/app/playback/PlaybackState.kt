/*
 * Holds one snapshot of the player and its UI flags. Every field is read-only. A change goes
 * through toBuilder, then the PlaybackStateBuilder setters, then build, which returns a new state.
 */
package app.playback

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * The playlist default creates a fresh list for each instance. A list passed in is kept by
 * reference and not copied.
 */
class PlaybackState(
        val index: Int = 0,
        val shuffle: Boolean = false,
        val playlist: MutableList<MusicAlbumTrack> = mutableListOf<MusicAlbumTrack>(),
        val position: Int = 0,
        val muted: Boolean = false,
        val favorite: Boolean = false,
        val offline: Boolean = false,
        val visible: Boolean = true,
        val repeat: Boolean = false,
        val locked: Boolean = false,
        val stopped: Boolean = false,
        val rate: Int = 0,
        val currentTrack: MusicAlbumTrack? = null,
        val progressMillis: Long = 0,
        val duration: Int = 0,
        val progress: Int = 0,
        val cached: Boolean = false,
        val ready: Boolean = false,
        val expanded: Boolean = false,
        val adPlaying: Boolean = false,
        val coverImage: ImageFromApi? = null
) {

    /**
     * Arguments are positional and must stay in the same order as PlaybackStateBuilder's
     * constructor. Many neighbouring fields are Booleans, so a swap would still compile. The
     * builder receives this state's own playlist instance.
     */
    fun toBuilder() =
            PlaybackStateBuilder(index, shuffle, playlist, position, muted, favorite, offline, visible,
                    repeat, locked, stopped, rate, currentTrack, progressMillis, duration, progress,
                    cached, ready, expanded, adPlaying, coverImage)


}
