/*
 * An Android Service that owns a single MediaPlayer and acts as the view for an injected
 * MediaPlayerServicePresenter. Media buttons, notification intents and bound clients send their
 * controls to the presenter, which calls back into this service's view methods to prepare, start,
 * pause and seek the player and to show notifications and toasts. The MediaPlayer's prepared,
 * completion, error and buffering callbacks are passed on to the presenter. updateStatus builds a
 * PlayerState2 from the presenter's model and the player's position and pushes it through the
 * binder's subject. onCreate injects and attaches the presenter before anything else can reach it,
 * and onDestroy detaches it.
 */
package uk.co.valroro.domain.music.player.service

import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RemoteControlClient
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast

import java.io.IOException
import java.net.URI
import javax.inject.Inject

import io.reactivex.subjects.BehaviorSubject

import app.injection.player.service.view.MediaPlayerServiceView
import uk.co.valroro.navigation.BaseReceiver
import app.navigation.AppUtils
import app.connectivity.NetworkAvailability
import app.connectivity.RedirectResolver
import app.notification.MediaNotifier
import app.log.DebugLog
import app.image.GlideImageDisplayer2
import app.playback.MediaPlayerServicePresenter
import app.playback.PlaybackState
import java.net.URL
import java.io.File
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServiceModel
import app.music.player.state.PlayerState2
import app.music.player.state.PlayerStateBuilder

import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.ilovemeuni.R

open class MediaPlayerService3 : Service(), MediaPlayerServiceView, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    override fun publish(model: MediaPlayerServiceModel) {

    }

    /**
     * Turns hardware media-button and becoming-noisy broadcasts into the same service calls the
     * notification actions use. It is inner, so it reaches the running service through the outer
     * instance.
     */
    inner class RemoteControlBroadcastReceiver : BaseReceiver() {
        var service: MediaPlayerService3 = this@MediaPlayerService3
        override fun receive(context: Context, intent: Intent) {
            // Actions are compared by reference; Intent interns its action strings
            if (intent.action === Intent.ACTION_MEDIA_BUTTON) {
                // The cast throws if a media-button intent carries no KeyEvent extra.
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) as KeyEvent
                // Only key release is handled, so one press acts once rather than on both down and
                // up; any other key code is ignored.
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> service.togglePlayPause()
                        KeyEvent.KEYCODE_MEDIA_NEXT -> service.nextTrack(true)
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> service.previousTrack(true, true)
                        KeyEvent.KEYCODE_MEDIA_PAUSE -> service.pausePlaying()
                        KeyEvent.KEYCODE_MEDIA_PLAY -> service.play()
                    }
                }
            } else if (intent.action === AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                service.pausePlaying()
            }
        }
    }

    override fun start() {
        mp.start()
    }

    override fun stop() {
        // Clears the completion listener so a later completion callback does not reach the
        // presenter; onPrepared installs it again for the next source.
        mp.setOnCompletionListener(null)
        mp.stop()
    }

    override fun cancelNotification() {
        MediaNotifier.cancelNotification(baseContext)
    }

    /**
     * reset() first returns the player to the idle state, which MediaPlayer requires before
     * setDataSource, so this can be called whatever state the previous track left it in.
     */
    open fun setDatasource(url: String?) {
        DebugLog.isLoggable(url)
        mp.reset()
        mp.setDataSource(url)
    }

    override fun repeatTrack() {
        // Pausing, rewinding to 0 ms and then playing through the presenter restarts the current
        // track without preparing it again.
        pausePlaying()
        mp.seekTo(0)
        play()
    }

    override fun getCurrentPosition(): Int {
        return mp.currentPosition
    }

    override fun resetPlayer() {
        mp.reset()
    }

    fun currentTrack(): MusicAlbumTrack? = presenter.model.currentTrack

    override fun isPlaying(): Boolean {
        return mp.isPlaying
    }

    fun getTrackStarted() = presenter.trackStarted

    open fun mpPrepareAsync() {
        mp.prepareAsync()
    }

    @Inject
    lateinit var presenter : MediaPlayerServicePresenter
    private var remoteControlClient: RemoteControlClient? = null
    private var errorToast: Toast? = null
    lateinit var audioManager: AudioManager

    fun pausePlaying() {
        presenter.pause()
    }

    fun play() {
        presenter.play(applicationContext)
    }

    private fun togglePlayPause() {
        presenter.playOrPause(applicationContext)
    }

    fun repeat() {
        updateStatus(MediaNotifier.isActive(), false)
    }

    open fun setOnPrepared() {
        mp.setOnPreparedListener(this)
    }

    /**
     * Only runs above API 14. The media-button receiver is registered on every call, but the
     * RemoteControlClient is built and registered once, guarded by the null check.
     */
    @TargetApi(14)
    fun setUpRemoteControlClient() {
        val con = applicationContext
        val i = Intent(Intent.ACTION_MEDIA_BUTTON)
        val componentName = ComponentName(con, RemoteControlBroadcastReceiver::class.java)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            audioManager.registerMediaButtonEventReceiver(componentName)
            if (remoteControlClient == null) {
                i.component = componentName
                // The pending intent targets the receiver component explicitly, so transport
                // controls are delivered to RemoteControlBroadcastReceiver.
                val mediaPendingIntent = PendingIntent.getBroadcast(con, 0, i, 0)
                remoteControlClient = RemoteControlClient(mediaPendingIntent)
                remoteControlClient!!.setTransportControlFlags(
                        RemoteControlClient.FLAG_KEY_MEDIA_PLAY or
                        RemoteControlClient.FLAG_KEY_MEDIA_PAUSE or
                        RemoteControlClient.FLAG_KEY_MEDIA_NEXT or
                        RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS)
                audioManager.registerRemoteControlClient(remoteControlClient)
            }
        }
    }

    fun requestUpdate() {
        presenter.repeat()
    }

    fun shuffle() {
        presenter.shuffle()
    }

    fun stopPlaying() {
        presenter.stop()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        presenter.changeAudioFocus(focusChange)
    }

    val binder = MediaPlayerBinder()
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {
        Log.i(TAG, "onBufferingUpdate")
        presenter.seekTo(percent)
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.i(TAG, "onCompletion")
        presenter.onCompletion(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "Create")
        // audioManager must be set before setUpRemoteControlClient, which uses it straight away.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setUpRemoteControlClient()

        val application = DiscipleApplication.getApp(this)
        // Injection has to come before attach, since presenter is lateinit and unset until then.
        application.component.inject(this)
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        Log.i(TAG, "Destroy")
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onError")
        // An error code of -38 is only logged; every other code shows a toast.
        if (what != -38) {
            postError("Unable to play audio")
        } else {
            Log.i(TAG, "onError -38")
        }
        // Clearing the completion listener before returning false matters: MediaPlayer calls
        // OnCompletionListener when onError returns false, so the error is not also reported as a
        // finished track.
        mediaPlayer?.setOnCompletionListener(null)
        presenter.onError(what, extra)
        return false
    }

    override fun onInfo(mediaPlayer: MediaPlayer?, info: Int, extra: Int): Boolean {
        Log.i(TAG, "onInfo")
        // Returning false marks the info event as unhandled.
        return false
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        Log.i(TAG, "onPrepared")
        // The completion listener is installed only once a source is prepared, pairing with its
        // removal in stop() and onError.
        mediaPlayer?.setOnCompletionListener(this@MediaPlayerService3)
        errorToast?.cancel()
        // The prepared duration in milliseconds goes to the presenter, or 0 when the callback
        // brings no player.
        presenter.dragseek(mediaPlayer?.duration ?: 0)
        play()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        Log.i(TAG, "onStart")
        // Service's default onStartCommand calls this method, so these actions run from inside the
        // super call in onStartCommand.
        super.onStart(intent, startId)
        if (intent != null) {
            if (intent.action == PLAY_PAUSE_ACTION) {
                presenter.playOrPause(applicationContext)
            } else if (intent.action == PREVIOUS_ACTION) {
                previousTrack(true, true)
            } else if (intent.action == NEXT_ACTION) {
                nextTrack(true)
            } else if (intent.action == CLOSE_ACTION) {
                presenter.stop()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "OnStartCommand")
        // The super call dispatches to onStart for the other actions and supplies the restart mode
        // that is returned; PAUSE_ACTION is handled here after it.
        val serviceResult: Int = super.onStartCommand(intent, flags, startId)
        if (intent?.action == PAUSE_ACTION) {
            presenter.pause()
        }
        return serviceResult
    }

    override fun preparePlayUrl(url: String) {
        // An IOException is printed and swallowed, leaving the player unprepared. An
        // IllegalStateException resets the player and retries once; a second failure propagates to
        // the caller.
        try {
            prepareInternal(url)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            mp.reset()
            prepareInternal(url)
        }

    }
    /**
     * Listeners are attached before prepareAsync so onPrepared, onError and the buffering and info
     * callbacks are in place before asynchronous preparation can finish.
     */
    fun prepareInternal(url: String) {
        setDatasource(url)
        setOnPrepared()
        mp.setOnBufferingUpdateListener(this)
        mp.setOnInfoListener(this)
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mp.setOnErrorListener(this)
        mpPrepareAsync()
    }

    override fun setVolume(volume: Float) {
        mp.setVolume(volume, volume)
    }

    override fun redirect(url: String): String {
        val redirectResolver = RedirectResolver()
        // URI.create throws IllegalArgumentException on a malformed url; the resolved URI comes
        // back as a string for preparePlayUrl.
        return redirectResolver.resolveRedirect(applicationContext, URI.create(url)).toString()
    }

    override fun pause() {
        mp.pause()
    }

    fun nextTrack(autoNext: Boolean) {
        presenter.nextTrack(applicationContext,  autoNext)
    }

    fun previousTrack(autoNext: Boolean, forceSkip: Boolean) {
        presenter.previousTrack(applicationContext, autoNext, forceSkip)
    }

    override fun requestAudioFocus(): Boolean {
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        // Returns true only when focus was granted; a delayed or failed request gives false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Configures the same listeners as prepareInternal, except that instead of a buffering
     * listener it reports 100 percent once, directly, before preparation starts.
     */
    override fun playAlbum(albumTrack : MusicAlbumTrack){
        albumTrack.play(applicationContext, mp)
        setOnPrepared()
        onBufferingUpdate(mp, 100)
        mp.setOnInfoListener(this)
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mp.setOnErrorListener(this)
        mpPrepareAsync()
    }

    fun queueTrack(track: MusicAlbumTrack?) {
        presenter.playTrack(applicationContext, track)
    }

    /**
     * Both parameters are accepted but the state is built only from the presenter's model and the
     * player. Position and duration are filled in only once the model is ready. The built state is
     * emitted through the binder's subject, so every bound observer gets it.
     */
    fun updateStatus(playAndPause: Boolean, calledBySelf: Boolean) {
        val model = presenter.model
        // Next is allowed unless this is the last entry, or anywhere when expanded; e.g. position
        // 2 in a 3-track playlist gives 3 != 3, false, unless expanded.
        val canNext = model.position+1 != model.playlist.size || model.expanded
        // Previous is allowed past the first entry, or once playback reaches 2 s; integer division
        // makes 1999 ms give 1 and 2000 ms give 2.
        val canPrev = model.position != 0 || mp.currentPosition/1000 >= 2

        val builder = PlayerStateBuilder()
        builder.playing = model.shuffle
        if(model.ready) {
            builder.position = mp.currentPosition
            builder.duration = model.duration
        }
        // The index is one-based, so model position 0 is shown as 1.
        builder.index = model.position + 1
        model.currentTrack?.let {
            builder.trackTitle = it.track.name ?: ""
            builder.queueIndex = it.id.toInt()
            builder.alternativeImageUrl = it.alternativeImageUrl ?: ""
            builder.buffering = it.alternativeInfo
        }
        model.currentTrack?.let {
            val album = it.album
            val trackImg = it.track.imageVersions?.let {
                GlideImageDisplayer2.getPreferredVersion(applicationContext, it)?.baseUrl
            }
            builder.albumTitle = album.name ?: ""
            builder.albumId = album.id
            // The track's own preferred image wins; the album's preferred image is the fallback,
            // then an empty string.
            builder.coverImageUrl = trackImg ?: album.imageVersions?.let {
                GlideImageDisplayer2.getPreferredVersion(applicationContext, it)?.baseUrl
            } ?: ""
        }
        builder.trackNumber = model.progress
        builder.canNext = canNext
        builder.canPrevious = canPrev
        builder.shuffled = model.adPlaying
        builder.repeating = model.expanded
        // The playlist must be non-null here, or the !! throws.
        builder.muted = model.playlist!!.size == 1
        val playerState = builder.build()
        binder.subject.onNext(playerState)
    }

    override fun playUrl(url: String) {
        presenter.playUrl(url)
    }

    override fun seekMediaPlayerTo(milliseconds: Int) {
        mp.seekTo(milliseconds)
    }

    override fun seekTo(dragseek: Int) {
        // The player seeks first, then the presenter is told and a fresh state is emitted, so the
        // published position already reflects the seek.
        seekMediaPlayerTo(dragseek)
        presenter.seekTo(dragseek)
        updateStatus(true, false)
    }

    override fun showNotificationBar(visible: Boolean) {
        resources.getDimension(R.dimen.notification_bar_expanded_height)
        val model = presenter.model

        // Same next and previous rules as updateStatus.
        val canNext = model.position+1 != model.playlist.size || model.expanded
        val canPrev = model.position != 0 || mp.currentPosition/1000 >= 2
        val image = model.coverImage?.versions?.let {
            GlideImageDisplayer2.getPreferredVersion(baseContext, it)?.baseUrl
        } ?: ""

        // A current track is required; with none the !! on the album argument throws. The title is
        // one-based, so position 2 and track "Song" give "3. Song".
        MediaNotifier.showNotification(
                baseContext,
                (model.position + 1).toString() + ". " + model.currentTrack?.track?.name,
                model.currentTrack!!.album.name,
                !model.shuffle,
                image,
                canPrev,
                canNext,
                visible,
                model.cached,
                false)
    }

    override fun showError(e: Exception) {
        // A dialog appears only when there is no active network; with a connection the exception
        // is not shown.
        if (!NetworkAvailability.isActiveNetworkConnected(this)) {
            AppUtils.showMessageDialog(
                    this,
                    getResources().getString(R.string.error_message_offline),
                    getResources().getString(R.string.error_message_offline_track))
        }
    }

    override fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(this)
    }

    inner class MediaPlayerBinder : android.os.Binder() {
        /**
         * A BehaviorSubject replays the latest PlayerState2 to each new subscriber, so a client
         * that binds late still gets the current state.
         */
        val subject = BehaviorSubject.create<PlayerState2>()

        /**
         * Bound clients get the running service instance from here to call its control methods
         * directly.
         */
        fun getService(): MediaPlayerService3 = this@MediaPlayerService3
    }

    override fun postError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Created on first access, so the player exists only once some path touches mp.
     */
    private val mp: MediaPlayer by lazy { MediaPlayer() }

    // The presenter's calls, onto the service's own player and notification

    override fun isReadyToPlay() = presenter.model.ready

    override fun reset() = resetPlayer()

    override fun release() = mp.release()

    override fun loadFile(uri: String): File? = try {
        // The cache file is named by the url string's hash code, so the same url always maps to,
        // and overwrites, the same file. Any IOException while opening or copying returns null.
        File(cacheDir, uri.hashCode().toString()).also { file -> URL(uri).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }
    } catch (e: IOException) {
        null
    }

    override fun playFile(file: File) = preparePlayUrl(file.absolutePath)

    /**
     * The url is resolved through redirects before preparation, so the player gets the final
     * address.
     */
    override fun streamFrom(url: String) = preparePlayUrl(redirect(url))

    override fun showTrack(track: MusicAlbumTrack) = updateStatus(true, true)

    override fun showLoading() = updateStatus(false, true)

    override fun showTicket() = showNotificationBar(true)

    override fun hide() = cancelNotification()

    override fun showError(message: String) = postError(message)

    override fun showException(ex: Exception) = showError(ex)

    /**
     * The model's visible flag is passed as the first updateStatus argument, with calledBySelf set
     * to true.
     */
    override fun render(model: PlaybackState) = updateStatus(model.visible, true)

    /**
     * The action strings are compared with equals in onStart and onStartCommand, so senders must
     * use exactly these values.
     */
    companion object {
        var TAG = "MediaPlayerService3"
        var CLOSE_ACTION = "close"
        var STOP_ACTION = "musicplayerstop"
        var STATUS_REFRESH_ACTION = "music-player-status-refreshListData"
        var NEXT_ACTION = "next"
        var PREVIOUS_ACTION = "previous"
        var PLAY_PAUSE_ACTION = "playpause"
        var PAUSE_ACTION = "pause"
    }
}
