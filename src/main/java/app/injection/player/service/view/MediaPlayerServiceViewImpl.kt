package app.injection.player.service.view

import app.playback.PlaybackState
import java.io.File
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack

/**
 * The view of a presenter whose service went away: nothing plays, nothing is shown, nothing loads.
 */
class MediaPlayerServiceViewImpl : MediaPlayerServiceView {
    override fun isPlaying(): Boolean = false

    override fun isReadyToPlay(): Boolean = false

    override fun getCurrentPosition(): Int = 0

    override fun start() {}

    override fun pause() {}

    override fun reset() {}

    override fun release() {}

    override fun seekTo(position: Int) {}

    override fun setVolume(volume: Float) {}

    override fun loadFile(uri: String): File? = null

    override fun playFile(file: File) {}

    override fun streamFrom(url: String) {}

    override fun showTrack(track: MusicAlbumTrack) {}

    override fun showLoading() {}

    override fun showTicket() {}

    override fun showNotificationBar(resetTimer: Boolean) {}

    override fun hide() {}

    override fun showError(message: String) {}

    override fun showException(ex: Exception) {}

    override fun render(model: PlaybackState) {}
}
