package app.injection.player.service.view

import app.playback.PlaybackState
import java.io.File
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * The music player service as [app.playback.MediaPlayerServicePresenter] drives it: the media player
 * (load, play, pause, seek, volume), the notification bar and the state it shows.
 */
interface MediaPlayerServiceView {
    fun isPlaying(): Boolean

    fun isReadyToPlay(): Boolean

    fun getCurrentPosition(): Int

    fun start()

    fun pause()

    fun reset()

    fun release()

    fun seekTo(position: Int)

    fun setVolume(volume: Float)

    /** Downloads [uri] to a local file; null when that failed. */
    fun loadFile(uri: String): File?

    fun playFile(file: File)

    fun streamFrom(url: String)

    fun showTrack(track: MusicAlbumTrack)

    fun showLoading()

    fun showTicket()

    fun showNotificationBar(resetTimer: Boolean)

    fun hide()

    fun showError(message: String)

    fun showException(ex: Exception)

    fun render(model: PlaybackState)
}
