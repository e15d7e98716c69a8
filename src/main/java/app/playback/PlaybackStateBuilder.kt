/*
 * Collects changes to a PlaybackState. toBuilder seeds it with every field. Each set method, and
 * replacePlaylist, changes one field and returns the same builder for chaining. build then creates
 * a new PlaybackState from the current values. The getters expose some of the fields so callers
 * can base the next change on them, such as reading the index before moving it. The builder holds
 * the playlist list of the state it came from, not a copy.
 */
package app.playback

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * Parameter order mirrors PlaybackState's constructor, and both toBuilder and build depend on it.
 */
class PlaybackStateBuilder(
        private var index: Int,
        private var shuffle: Boolean,
        private var playlist: MutableList<MusicAlbumTrack>,
        private var position: Int,
        private var muted: Boolean,
        private var favorite: Boolean,
        private var offline: Boolean,
        private var visible: Boolean,
        private var repeat: Boolean,
        private var locked: Boolean,
        private var stopped: Boolean,
        private var rate: Int,
        private var currentTrack: MusicAlbumTrack?,
        private var progressMillis: Long,
        private var duration: Int,
        private var progress: Int,
        private var cached: Boolean,
        private var ready: Boolean,
        private var expanded: Boolean,
        private var adPlaying: Boolean,
        private var coverImage: ImageFromApi?
) {

    /**
     * Each call creates a new state but passes the same playlist list, so every state built from
     * one builder shares it.
     */
    fun build(): PlaybackState =
            PlaybackState(index, shuffle, playlist, position, muted, favorite, offline, visible,
                    repeat, locked, stopped, rate, currentTrack, progressMillis, duration, progress,
                    cached, ready, expanded, adPlaying, coverImage)

    fun getIndex(): Int = index
    fun isStopped(): Boolean = stopped
    fun getPosition(): Int = position
    /**
     * Returns the live list, not a copy. Changes to it show in the built state and in the state
     * the builder came from.
     */
    fun getPlaylist() = playlist
    fun isRepeat() = repeat
    fun getProgressMillis() = progressMillis
    fun isShuffle() = shuffle
    fun isReady() = ready
    fun isFavorite() = favorite
    fun isLocked() = locked
    fun isCached() = cached

    fun setCoverImage(coverImage: ImageFromApi?): PlaybackStateBuilder {
        this.coverImage = coverImage
        return this
    }

    /**
     * Clears and refills the existing list in place instead of swapping the reference, so the
     * source PlaybackState sees the new tracks too. If toPlaylist is that same list, clear empties
     * it first and addAll then adds nothing, which leaves the playlist empty.
     */
    fun replacePlaylist(toPlaylist: MutableList<MusicAlbumTrack>): PlaybackStateBuilder {
        this.playlist.clear()
        this.playlist.addAll(toPlaylist)
        return this
    }

    /**
     * Takes a non-null track, so currentTrack cannot be reset to null through the builder.
     */
    fun setCurrentTrack(currentTrack: MusicAlbumTrack): PlaybackStateBuilder {
        this.currentTrack = currentTrack
        return this
    }

    fun setMuted(muted: Boolean): PlaybackStateBuilder {
        this.muted = muted
        return this
    }

    /**
     * Sets only progress. progressMillis and duration are separate fields, and no setter keeps
     * them in step with each other.
     */
    fun setProgress(progress: Int): PlaybackStateBuilder {
        this.progress = progress
        return this
    }

    fun setProgressMillis(progressMillis: Long): PlaybackStateBuilder {
        this.progressMillis = progressMillis
        return this
    }

    fun setStopped(stopped: Boolean): PlaybackStateBuilder {
        this.stopped = stopped
        return this
    }

    fun setIndex(index: Int): PlaybackStateBuilder {
        this.index = index
        return this
    }

    fun setLocked(locked: Boolean): PlaybackStateBuilder {
        this.locked = locked
        return this
    }

    fun setDuration(duration: Int): PlaybackStateBuilder {
        this.duration = duration
        return this
    }

    fun setOffline(offline: Boolean): PlaybackStateBuilder {
        this.offline = offline
        return this
    }

    fun setPosition(position: Int): PlaybackStateBuilder {
        this.position = position
        return this
    }

    fun setShuffle(shuffle: Boolean): PlaybackStateBuilder {
        this.shuffle = shuffle
        return this
    }

    fun setRate(rate: Int): PlaybackStateBuilder {
        this.rate = rate
        return this
    }

    fun setFavorite(favorite: Boolean): PlaybackStateBuilder {
        this.favorite = favorite
        return this
    }

    fun setReady(ready: Boolean): PlaybackStateBuilder {
        this.ready = ready
        return this
    }

    fun setCached(cached: Boolean): PlaybackStateBuilder {
        this.cached = cached
        return this
    }

    fun setExpanded(expanded: Boolean): PlaybackStateBuilder {
        this.expanded = expanded
        return this
    }

    fun setAdPlaying(adPlaying: Boolean): PlaybackStateBuilder {
        this.adPlaying = adPlaying
        return this
    }

    fun setVisible(visible: Boolean): PlaybackStateBuilder {
        this.visible = visible
        return this
    }

    fun setRepeat(repeat: Boolean): PlaybackStateBuilder {
        this.repeat = repeat
        return this
    }

}
