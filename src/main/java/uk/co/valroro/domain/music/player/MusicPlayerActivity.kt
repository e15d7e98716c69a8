/*
 * Hosts the music player screen. It inflates the player layout into the base activity's container
 * and hands the album, track and flags from the launching intent to a MusicPlayerViewModel. It
 * also starts and binds MediaPlayerService3; once bound, the service and its state subject go to
 * both the PlayerViewHolder controls and the view model. Every PlayerState2 the view model
 * publishes is pushed into the controls. The view model's update loop runs only between onResume
 * and onPause, and onDestroy releases the service listener and the binding.
 */
package uk.co.valroro.domain.music.player

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.functions.BaseActionBarActivity
import app.log.DebugLog
import app.music.player.MusicPlayerViewModel
import app.music.player.state.PlayerState2
import app.notification.PlayerViewHolder
import app.picker.ActionBarSettings
import app.ui.util.ViewModelFactory
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.ui.common.LeftIconMode

class MusicPlayerActivity : BaseActionBarActivity(), GestureDetector.OnGestureListener {
    companion object {

        /**
         * Intent extra keys read in onCreate. EXTRA_DONT_START_SERVICE lets a caller skip binding
         * when the view model has no service yet.
         */
        const val EXTRA_TRACK: String = "ALBUM_TRACK"
        const val EXTRA_MINIMAL_CONTROLS: String = "minimalControls"
        const val EXTRA_STOP_ON_HIDE: String = "stopOnHide"
        const val EXTRA_ALBUM: String = "TRACK_FOLDER"
        const val EXTRA_DONT_START_SERVICE = "dont_start_service"

        /**
         * Builds the extras onCreate expects through the alias keys below, which equal the EXTRA_
         * constants. It never sets EXTRA_DONT_START_SERVICE, so these arguments always allow
         * binding. Null album or track values are stored as null parcelables.
         */
        fun createArguments(
            folder: MusicAlbum?,
            musicTrack: MusicAlbumTrack?,
            stopOnHide: Boolean,
            minialControls: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(stopOnHideKey, stopOnHide)
            bundle.putBoolean(minimalControlsKey, minialControls)
            bundle.putParcelable(trackKey, musicTrack)
            bundle.putParcelable(albumKey, folder)
            return bundle
        }

        val trackKey = EXTRA_TRACK
        val minimalControlsKey = EXTRA_MINIMAL_CONTROLS
        val stopOnHideKey = EXTRA_STOP_ON_HIDE

        val albumKey = EXTRA_ALBUM
    }

    /**
     * Created in onCreate after the service branch, so it is still null if a connection arrives
     * before then; attachPlayer uses a safe call for that case.
     */
    var playerControls: PlayerViewHolder? = null


    /**
     * Assigned only in onServiceConnected; reading it before a connection throws.
     */
    private lateinit var binder: MediaPlayerService3.MediaPlayerBinder

    /**
     * Kept so onDestroy can unbind exactly the connection passed to bindService.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * ViewModelProviders returns the same instance across configuration changes, so a service
     * bound earlier can still be held here on re-creation. ViewModelCreator supplies construction
     * through ViewModelFactory.
     */
    private val viewModel: MusicPlayerViewModel by lazy {
        val creator: (() -> MusicPlayerViewModel)? = ViewModelCreator
        if (creator == null)
            ViewModelProviders.of(this).get(MusicPlayerViewModel::class.java)
        else
            ViewModelProviders.of(this, ViewModelFactory(creator)).get(MusicPlayerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val container = findViewById<ViewGroup>(R.id.container)
        LayoutInflater.from(this).inflate(R.layout.activity_music_player, container, true)

        val settings = ActionBarSettings.create(false)
        settings.leftIconMode = LeftIconMode.BACK
        setActionBarSettings(settings)

        // Started as well as bound, so the service can keep running after this activity unbinds.
        startService(Intent(applicationContext, MediaPlayerService3::class.java))

        val mediaPlayerContainer = findViewById<View>(R.id.media_player_container)

        val bundle = intent.extras
        if (bundle != null) {

            // Get data via the key
            val album = bundle.getParcelable<MusicAlbum>(EXTRA_ALBUM)
            val track = bundle.getParcelable<MusicAlbumTrack>(EXTRA_TRACK)
            val stopOnHide = bundle.getBoolean(EXTRA_STOP_ON_HIDE)
            val minimalControls = bundle.getBoolean(EXTRA_MINIMAL_CONTROLS)

            // The booleans default to false when their keys are absent, and missing parcelables
            // arrive as null.
            viewModel.initialize(album, track, stopOnHide, minimalControls)
        }

        // A null service means this view model has never been bound and a connection is needed.
        // Otherwise the retained view model already holds one, so only the track list is reloaded.
        if (viewModel.mediaPlayerService == null) {
            if (bundle == null || !bundle.getBoolean(EXTRA_DONT_START_SERVICE)) {
                startMusicPlayerService(object : ServiceConnection {
                    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                        DebugLog.clearLog()
                        // The cast assumes the service returns its own MediaPlayerBinder; any
                        // other binder type throws ClassCastException here.
                        binder = iBinder as MediaPlayerService3.MediaPlayerBinder
                        attachPlayer(binder.getService(), binder.subject)
                    }

                    override fun onServiceDisconnected(componentName: ComponentName) {
                        DebugLog.clearLog()
                        // Only a toast is shown. The stored connection stays registered until
                        // onDestroy.
                        Toast.makeText(this@MusicPlayerActivity, R.string.error_message_start_media_player, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            if (intent.extras != null) {
                viewModel.loadTracks()
            }

            viewModel.unbindService()
        }

        playerControls = PlayerViewHolder(this, mediaPlayerContainer)

        // Tied to this activity's lifecycle, so updates stop once it is destroyed. Null states are
        // ignored, and buffering is passed as text.
        viewModel.mediaPlayerState.observe(this, Observer<PlayerState2> {
            if (it != null) {
                playerControls!!.bindTrack(it.playing, it.position, it.duration, it.index, it.trackTitle,
                        it.albumTitle,
                        it.coverImageUrl,
                        it.trackNumber,
                        it.albumInfo,
                        it.albumCredits,
                        it.buffering.toString(),
                        it.canNext,
                        it.canPrevious,
                        it.shuffled,
                        it.repeating,
                        it.muted
                )
            }
        })

        // Created last because dispatchTouchEvent reads this lateinit field on every touch.
        gestureDetector = GestureDetectorCompat(this, this)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the view model's service listener first, then unbinds. The field is cleared so
        // a second call cannot unbind the same connection twice.
        viewModel.disposeServiceListener()
        serviceConnection?.let { unbindService(it) }
        serviceConnection = null
    }

    override fun onPause() {
        super.onPause()

        // Pairs with startUpdateLoop in onResume, so progress polling only runs while the screen
        // is in the foreground.
        viewModel.stopUpdateLoop()
    }

    override fun onResume() {
        super.onResume()

        viewModel.unbindService()
        viewModel.startUpdateLoop()

        val intentFilter = IntentFilter()
        intentFilter.addAction(MediaPlayerService3.PLAY_PAUSE_ACTION)
        intentFilter.addAction(MediaPlayerService3.STATUS_REFRESH_ACTION)
    }

    /**
     * Finishes directly rather than using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    fun startMusicPlayerService(serviceConnection: ServiceConnection) {
        DebugLog.clearLog()
        val intent = Intent(this, MediaPlayerService3::class.java)
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        this.serviceConnection = serviceConnection
    }

    /**
     * The controls get the service before the view model starts publishing state built from the
     * subject.
     */
    fun attachPlayer(service: MediaPlayerService3, state: BehaviorSubject<PlayerState2>) {
        playerControls?.setPlayerService(service)
        viewModel.bindService(service, state)
    }


    /**
     * Touches go to the gesture detector first. Since every listener callback below returns false,
     * touches normally continue to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (gestureDetector.onTouchEvent(ev))
            return true

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Each callback is a no-op or returns false, so no gesture is consumed.
     */
    private lateinit var gestureDetector: GestureDetectorCompat
    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

}
