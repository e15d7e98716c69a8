/*
 * Holds the music player screen's state by binding to a MediaPlayerService3 and mirroring its
 * state stream into LiveData. bindService stores the service and queues the chosen track through
 * loadTracks. It then subscribes to a BehaviorSubject, pushing each PlayerState2 into
 * mediaPlayerState on the main thread. startUpdateLoop runs a Timer that calls the service's
 * repeat every updateIntervalMs, and stopUpdateLoop cancels it. initialize should run before
 * bindService so that loadTracks sees the chosen track.
 */
package app.music.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.DebugLog
import app.music.player.state.PlayerState2
import app.notification.MediaNotifier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Timer
import java.util.TimerTask
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.player.service.MediaPlayerService3

class MusicPlayerViewModel: ViewModel() {
    val mediaPlayerState = MutableLiveData<PlayerState2>()
    /**
     * Set by bindService and null until then; several methods dereference it with !!, so they
     * expect a bound service.
     */
    var mediaPlayerService: MediaPlayerService3? = null
    private var updateLoopTimer: Timer? = null
    private var updateTask: TimerTask? = null
    private var albumTrack: MusicAlbumTrack? = null
    /**
     * Filled by initialize, where a null argument becomes false.
     */
    private var minimalControls = false

    private var serviceListener: Disposable? = null

    companion object {
        //Set how often the update loop cycles. "500" = 2 Times a second, "1000" = once a second.
        @JvmStatic
        var updateIntervalMs = 500L
    }

    /**
     * Only albumTrack and minimalControls are kept; album and stopOnHide are accepted but not
     * stored.
     */
    fun initialize(album : MusicAlbum?,
                   albumTrack: MusicAlbumTrack?,
                   minimalControls: Boolean?,
                   stopOnHide: Boolean?) {

        this.albumTrack = albumTrack
        this.minimalControls = minimalControls?:false
    }

    fun startUpdateLoop() {
        //Set an update action to be repeated at a regular interval (updateIntervalMs)
        updateTask = object : TimerTask() {
            // Runs on the Timer's own background thread, not the main thread.
            override fun run() {
                //Check if we have a service, if so run the repeating current playback position querying process method for it!
                if (mediaPlayerService != null)
                    mediaPlayerService!!.repeat()
            }
        }
        //Set a timer to schedule the task!
        updateLoopTimer = Timer()
        // With a delay of 0 the first repeat runs at once; updateIntervalMs is read here, so
        // changing it affects only loops started later.
        updateLoopTimer!!.schedule(updateTask, 0, updateIntervalMs)
    }

    fun stopUpdateLoop() {
        //Stop the Task
        updateTask!!.cancel()
        //Stop the Timer
        updateLoopTimer!!.cancel()

        // With minimal controls, stopping the loop also stops playback.
        if(minimalControls) {
            mediaPlayerService!!.stopPlaying()
        }

    }

    fun loadTracks() {
        DebugLog.clearLog()
        // With no current track the chosen track is queued, otherwise it is queued only when the
        // ids differ.
        if(mediaPlayerService?.currentTrack() == null) {
            //Queue the Track
            mediaPlayerService!!.queueTrack(albumTrack)
        }
        else {
            if(albumTrack != null) {
                // The current id is compared as a string, so a current id of 7 matches an
                // albumTrack id of "7" and nothing is queued.
                if(mediaPlayerService!!.currentTrack()!!.id.toString() != albumTrack!!.id) {
                    mediaPlayerService!!.queueTrack(albumTrack)
                }
            }
        }
    }

    fun disposeServiceListener() {
        serviceListener?.dispose()
        serviceListener = null
    }

    fun unbindService() {
        mediaPlayerService?.updateStatus(MediaNotifier.isActive(), false)
    }

    fun bindService(service: MediaPlayerService3, state: BehaviorSubject<PlayerState2>) {
        mediaPlayerService = service
        loadTracks()
        mediaPlayerService!!.updateStatus(MediaNotifier.isActive(), false)
        // Disposing any earlier subscription keeps a rebind from leaving two listeners writing the
        // same LiveData.
        serviceListener?.dispose()
        // Setting LiveData.value must happen on the main thread, hence observeOn; the
        // BehaviorSubject replays its latest state, so the UI gets current values at once.
        serviceListener = state
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ playerState ->
                mediaPlayerState.value = playerState
            }, ThrowableIgnorer.instance)
    }

    /**
     * The error handler's accept does nothing, so a stream error ends the subscription without
     * being rethrown.
     */
    private class ThrowableIgnorer<T> : Consumer<Throwable> {
        override fun accept(e: Throwable) {

        }

        companion object {
            /**
             * A single shared instance serves every subscription.
             */
            @JvmStatic val instance = ThrowableIgnorer<Any>()
        }
    }
}
