package uk.co.valroro.exoplayer

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.widget.MediaController
import com.google.android.exoplayer.audio.AudioCapabilities
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's video player (after ExoPlayer's demo player): plays the [PlayerSource]'s media onto a
 * surface and reports its state with ExoPlayer's numbers (1 idle, 2 preparing, 3 buffering,
 * 4 ready, 5 ended), errors and video size to its listeners. The ExoPlayer library itself is not
 * available to this build, so the platform's [MediaPlayer] does the playing.
 */
class DemoPlayer(private val source: PlayerSource, val isAd: Boolean) :
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnBufferingUpdateListener {

    /** Where the media comes from. */
    interface PlayerSource {
        val context: Context
        val uri: Uri
    }

    interface Listener {
        fun onStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onError(e: Exception)
        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
    }

    interface InfoListener {
        fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long)
        fun onStateChanged(playWhenReady: Boolean, playbackState: Int)
        fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities)
        fun onLoadError(sourceId: Int, e: IOException?)
    }

    private val mediaPlayer = MediaPlayer()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var infoListener: InfoListener? = null
    private var playWhenReady = false
    private var playbackState = STATE_IDLE
    private var prepared = false
    private var pendingSeek = -1L
    private var surface: Surface? = null
    private var bufferedPercent = 0

    /** Controls for a [MediaController] over this player. */
    val playerControl: MediaController.MediaPlayerControl = object : MediaController.MediaPlayerControl {
        override fun start() = setPlayWhenReady(true)
        override fun pause() = setPlayWhenReady(false)
        override fun getDuration(): Int = duration.toInt()
        override fun getCurrentPosition(): Int = currentPosition.toInt()
        override fun seekTo(pos: Int) = this@DemoPlayer.seekTo(pos.toLong())
        override fun isPlaying(): Boolean = prepared && mediaPlayer.isPlaying
        override fun getBufferPercentage(): Int = bufferedPercent
        override fun canPause(): Boolean = true
        override fun canSeekBackward(): Boolean = true
        override fun canSeekForward(): Boolean = true
        override fun getAudioSessionId(): Int = mediaPlayer.audioSessionId
    }

    val currentPosition: Long
        get() = if (prepared) mediaPlayer.currentPosition.toLong() else Math.max(pendingSeek, 0L)

    val duration: Long
        get() = if (prepared) mediaPlayer.duration.toLong() else 0L

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun setInfoListener(listener: InfoListener?) {
        infoListener = listener
    }

    /** Starts loading the media; the state goes to preparing, then ready. */
    fun prepare() {
        if (playbackState != STATE_IDLE) return
        try {
            mediaPlayer.setOnPreparedListener(this)
            mediaPlayer.setOnCompletionListener(this)
            mediaPlayer.setOnErrorListener(this)
            mediaPlayer.setOnInfoListener(this)
            mediaPlayer.setOnVideoSizeChangedListener(this)
            mediaPlayer.setOnBufferingUpdateListener(this)
            mediaPlayer.setDataSource(source.context, source.uri)
            setState(STATE_PREPARING)
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            infoListener?.onLoadError(0, e)
            listeners.forEach { it.onError(e) }
        }
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
        mediaPlayer.setSurface(surface)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        if (prepared) {
            if (playWhenReady) mediaPlayer.start() else mediaPlayer.pause()
        }
        reportState()
    }

    fun seekTo(positionMs: Long) {
        if (prepared) mediaPlayer.seekTo(positionMs.toInt()) else pendingSeek = positionMs
    }

    fun setMuted(muted: Boolean) {
        val volume = if (muted) 0f else 1f
        mediaPlayer.setVolume(volume, volume)
    }

    /** In the background only the sound plays: the video surface is let go until the player comes back. */
    fun setBackgrounded(backgrounded: Boolean) {
        mediaPlayer.setSurface(if (backgrounded) null else surface)
    }

    fun release() {
        listeners.clear()
        infoListener = null
        prepared = false
        playbackState = STATE_IDLE
        mediaPlayer.release()
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        if (pendingSeek >= 0) {
            mp.seekTo(pendingSeek.toInt())
            pendingSeek = -1L
        }
        if (playWhenReady) mp.start()
        setState(STATE_READY)
    }

    override fun onCompletion(mp: MediaPlayer) {
        setState(STATE_ENDED)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        val error = IOException("Playback failed (what=$what, extra=$extra)")
        listeners.forEach { it.onError(error) }
        return true
    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> setState(STATE_BUFFERING)
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> setState(STATE_READY)
        }
        return false
    }

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        listeners.forEach { it.onVideoSizeChanged(width, height, 0, 1f) }
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        bufferedPercent = percent
    }

    private fun setState(state: Int) {
        playbackState = state
        reportState()
    }

    private fun reportState() {
        listeners.forEach { it.onStateChanged(playWhenReady, playbackState) }
        infoListener?.onStateChanged(playWhenReady, playbackState)
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_PREPARING = 2
        const val STATE_BUFFERING = 3
        const val STATE_READY = 4
        const val STATE_ENDED = 5
    }
}
