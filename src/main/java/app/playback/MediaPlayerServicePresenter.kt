/*
 * Drives a media player service by keeping an immutable PlaybackState in `model` and forwarding
 * commands to an attached MediaPlayerServiceView. Every change follows one pattern: copy the model
 * with toBuilder, set fields, then publishModel stores the result and makes the view render it.
 * Track changes move `position` within `playlist` and then call startTrack, which resets per-track
 * fields, publishes, updates status and hands the track to queueTrack for local or streamed
 * loading. A view must be attached before any command runs, and updateStatus reads the
 * already-published model.
 */
package app.playback

import android.content.Context
import app.injection.player.service.view.MediaPlayerServiceView
import app.injection.player.service.view.MediaPlayerServiceViewImpl
import app.music.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * `view` is lateinit, so calling any command before attach throws; detach swaps in a
 * MediaPlayerServiceViewImpl instead of clearing it.
 */
class MediaPlayerServicePresenter(val musicRepository: MusicRepository) {
    lateinit var view: MediaPlayerServiceView
    var model: PlaybackState = PlaybackState()
    /**
     * Reads progressMillis, which play, updateBuffered and checkTrackPlayTime set to the current
     * wall-clock time.
     */
    val trackStarted: Long
        get() = model.progressMillis

    companion object {
        /**
         * Milliseconds, mutable and shared by every presenter; checkTrackPlayTime compares `index`
         * against it.
         */
        @JvmField
        var playTimeLimit = 30 * 1000
    }

    fun play(context: Context) {
        val b = model.toBuilder()
        // `visible` is set by stop, so after a stop this restarts through startTrack instead of
        // resuming.
        if (model.visible) {
            // start playing a new track
            startTrack(context)
            return
        }

        b.setProgressMillis(System.currentTimeMillis())
        if (model.offline) {
            startTrack(context)
        } else if (!view.isPlaying()) {
            // continue playing current track
            if (view.isReadyToPlay()) {
                view.start()
                b.setShuffle(true)
                publishModel(b.build())
                updateStatus(true, false)
            }
        }

        // Publishes again so the new progressMillis is stored even when no branch above published
        // it.
        publishModel(b.build())
    }

    fun playTrack(context: Context, track: MusicAlbumTrack?) {
        val b = model.toBuilder()
        // A null track throws here, before any state changes.
        b.setCurrentTrack(track!!)
        b.setPosition(0)
        b.replacePlaylist(track.toPlaylist().toMutableList())
        b.setMuted(true)
        publishModel(b.build())
        startTrack(context)
    }

    fun pause() {
        if (view.isPlaying()) {
            view.pause()
        }

        val b = model.toBuilder()
        b.setShuffle(false)
        publishModel(b.build())
        updateStatus(true, false)
        // Runs after the first publish, so updateStatus has already seen shuffle set to false; the
        // second publish keeps that and adds the timing fields.
        checkTrackPlayTime(b)
        publishModel(b.build())
    }

    fun checkTrackPlayTime(b: PlaybackStateBuilder) {
        if (b.getProgressMillis() > 0) {
            // Stores elapsed milliseconds in index, e.g. start 1000 and now 32000 gives 31000,
            // which exceeds 30000 and sets repeat unless favorite.
            b.setIndex((System.currentTimeMillis() - b.getProgressMillis()).toInt())
            b.setProgressMillis(System.currentTimeMillis())
            if (!b.isFavorite() && b.getIndex() > playTimeLimit) {
                b.setRepeat(true)
            }
        }
    }

    fun previousTrack(context: Context, muted: Boolean, goBack: Boolean) {
        val b = model.toBuilder()
        b.setMuted(muted)

        if (b.isRepeat()) {
            // `&&` binds tighter than `||`: goBack alone steps back, otherwise stepping back needs
            // under 2000 ms played and a position above 0.
            if (goBack || view.getCurrentPosition() < 2000 && b.getPosition() > 0) {
                b.setPosition(b.getPosition() - 1)
                publishModel(b.build())
                startTrack(context)

            } else {
                view.seekTo(0)

                updateStatus(true, false)
            }
        } else {
            // At position 0 this gives -1, which startTrack clamps back to 0.
            b.setPosition(b.getPosition() - 1)
            publishModel(b.build())
            startTrack(context)
        }
    }

    fun nextTrack(context: Context, muted: Boolean) {
        view.showLoading()
        val b = model.toBuilder()
        b.setMuted(muted)

        // Branch order matters: with adPlaying a random other index wins, then the next index,
        // then wrapping to 0 when expanded, else playback pauses, e.g. size 3, position 2 and
        // expanded gives 0.
        if (model.playlist.size > 1 && model.adPlaying) {
            b.setPosition(nextShuffleIndex())
            publishModel(b.build())
            startTrack(context)

        } else if (model.position < model.playlist.size - 1) {
            b.setPosition(b.getPosition() + 1)
            publishModel(b.build())
            startTrack(context)

        } else if (model.expanded) {
            b.setPosition(0)
            publishModel(b.build())
            startTrack(context)

        } else {
            pause()
        }
    }

    fun nextShuffleIndex(): Int {
        if (model.playlist.size > 1) {
            var index: Int = 0
            var notNewTrack: Boolean = true
            // Redraws until the index differs from the current one, e.g. size 3 at position 1
            // yields 0 or 2; the size check above keeps this loop from spinning on a single-entry
            // list.
            while (notNewTrack) {
                val rndNum = Math.random() * model.playlist.size
                index = Math.round(Math.floor(rndNum)).toInt()
                notNewTrack = index == model.position
            }
            return index

        } else {
            return model.position
        }
    }

    fun repeat() {
        val b = model.toBuilder()
        b.setExpanded(!model.expanded)
        publishModel(b.build())
        updateStatus(true, false)
    }

    fun shuffle() {
        val b = model.toBuilder()
        b.setAdPlaying(!model.adPlaying)
        publishModel(b.build())
        updateStatus(true, false)
    }

    fun stop() {
        val b = model.toBuilder()
        b.setVisible(true)
        publishModel(b.build())
        if (view.isPlaying()) {
            // `visible` is published before the player is released, so a later play starts a fresh
            // track.
            view.pause()
        }
        view.reset()
        view.release()

        val b0 = model.toBuilder()
        b0.setShuffle(false)
        publishModel(b0.build())

        updateStatus(false, false)
    }

    fun onCompletion(context: Context) {
        if (model.expanded) {
            // expanded takes priority over muted when a track completes.
            view.showTicket()
        } else if (model.muted) {
            nextTrack(context, true)
        } else {
            pause()
            view.seekTo(0)
        }
    }

    fun playOrPause(context: Context) {
        if (model.shuffle) {
            pause()
        } else {
            play(context)
        }
    }

    fun updateBuffered(percent: Int) {
        // Buffered share as a percentage, e.g. percent 50 and duration 200 give 25.
        val percentageCached = Math.round(percent.toDouble() / model.duration * 100)
        if ((model.locked || model.progress == 100 ) || percentageCached < model.progress) {
            view.seekTo(Math.min(percent, model.duration))
        } else if (percentageCached >= model.progress) {
            // seek to next location
            val nextLocation = model.progress - 5
            // With duration 200 and progress 20 this seeks to round(2 × 15) = 30.
            val nextPlaybackSecond = Math.round(model.duration / 100f * nextLocation)
            view.seekTo(nextPlaybackSecond)
        }

        val b = model.toBuilder()
        b.setProgressMillis(System.currentTimeMillis())
        publishModel(b.build())
    }

    fun playUrl(uri: String) {
        if (uri.isEmpty()) {
            val b = model.toBuilder()
            b.setProgress(100)
            publishModel(b.build())
            view.showError("Unsupported audio file")

        } else {
            // Loading runs on a new thread, so showError and playFile are called from that thread,
            // not the caller's.
            Thread({
                val file = view.loadFile(uri)
                if (file == null) {
                    view.showError("Failed: " + uri)
                } else {
                    view.playFile(file)
                }
            }).start()
        }
    }

    fun updateStatus(buffered: Boolean, resetTimer: Boolean) {
        // Passes `shuffle`, which startTrack sets to true and pause, stop and onError set to
        // false.
        musicRepository.setPlayingState(model.shuffle)
        if (buffered && model.currentTrack != null) {
            view.showNotificationBar(resetTimer)
        } else {
            view.hide()
        }
    }

    fun queueTrack(context: Context, track: MusicAlbumTrack) {
        if (track.isDownloaded(context)) {
            view.showTrack(track)

            val b = model.toBuilder()
            b.setCached(false)
            publishModel(b.build())

        } else {
            view.streamFrom(track.getFileUrl())

            val b = model.toBuilder()
            b.setCached(false)
            publishModel(b.build())
        }
    }

    /**
     * Returns without publishing when position is past the playlist end, so the flag resets below
     * are dropped.
     */
    fun startTrack(context: Context) {
        val b = model.toBuilder()
        b.setFavorite(false)
        b.setVisible(false)
        b.setOffline(false)

        checkTrackPlayTime(b)

        if (b.getPosition() >= b.getPlaylist().size) {
            return;
        }

        b.setLocked(false)
        if (b.getPosition() < 0) {
            b.setPosition(0)
        }

        if (!b.isLocked()) {
            try {
                if (b.isCached()) {
                    view.pause()
                    view.reset()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            try {
                val track = b.getPlaylist()[b.getPosition()]
                // Stores whether the track is downloaded; the decision to showTrack or streamFrom
                // is made again in queueTrack.
                b.setLocked(track.isDownloaded(context))

                view.showLoading()
                b.setProgress(0)
                b.setDuration(0)
                b.setRepeat(false)
                b.setIndex(0)
                b.setCurrentTrack(track)
                b.setShuffle(true)

                val image = track.track.file?.image
                // The track file's image is preferred, with the album cover as the fallback.
                val apiImage = (image?.imageFromApi ?: track.album.coverImage?.imageFromApi)
                b.setCoverImage(apiImage)

                // Published before updateStatus, which reads shuffle and currentTrack from the
                // stored model.
                publishModel(b.build())
                updateStatus(true, true)

                queueTrack(context, track)

            } catch (ex: Exception) {
                view.showException(ex)
            }
        } else {
            b.setStopped(false)
        }
    }

    fun changeAudioFocus(focusChange: Int) {
        when (focusChange) {
            -3 -> audioFocusTemporaryLostCanDuck()
            -2 -> audioFocusTemporaryLost()
            -1 -> audioFocusLost()
            // Each focus code is dispatched first, so audioFocusGained still sees the previous
            // code in `rate`, which is overwritten below.
            1 -> audioFocusGained()
        }
        val b = model.toBuilder()
        b.setRate(focusChange)
        publishModel(b.build())
    }

    fun seekTo(point: Int) {
        val b = model.toBuilder()
        b.setProgress(point)
        publishModel(b.build())
    }

    fun onError(what: Int, extra: Int) {
        val b = model.toBuilder()
        b.setShuffle(false)
        b.setProgress(100)
        publishModel(b.build())

        updateStatus(true, false)
    }

    fun dragseek(size: Int) {
        val b = model.toBuilder()
        b.setCached(true)
        b.setReady(true)
        b.setDuration(size)
        publishModel(b.build())
    }

    fun detach() {
        view = MediaPlayerServiceViewImpl()
    }

    fun attach(v: MediaPlayerServiceView) {
        view = v
    }

    fun audioFocusTemporaryLost() {
        pause()
    }

    fun audioFocusLost() {
        stop()
    }

    fun audioFocusGained() {
        // Restores full volume only when the previous focus change was -3, which set the volume to
        // 0.5.
        if (model.rate == -3) {
            view.setVolume(1.0f)
        }
    }

    fun audioFocusTemporaryLostCanDuck() {
        view.setVolume(0.5f)
    }

    /**
     * The only place `model` is replaced; the view renders each new state immediately.
     */
    fun publishModel(newModel: PlaybackState) {
        model = newModel
        view.render(newModel)
    }
}
