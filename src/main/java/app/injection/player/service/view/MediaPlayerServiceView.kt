package app.injection.player.service.view

import app.playback.PlaybackState
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel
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

    // What the service itself does besides (MediaPlayerService3); a detached view does none of it.

    fun publish(model: MediaPlayerServiceModel) {}

    fun stop() {}

    fun cancelNotification() {}

    fun repeatTrack() {}

    fun resetPlayer() {}

    fun preparePlayUrl(url: String) {}

    fun redirect(url: String): String = url

    fun requestAudioFocus(): Boolean = false

    fun abandonAudioFocus() {}

    fun playAlbum(albumTrack: MusicAlbumTrack) {}

    fun playUrl(url: String) {}

    fun seekMediaPlayerTo(milliseconds: Int) {}

    fun showError(e: Exception) {}

    fun postError(message: String) {}
}
