package app.inject.livechat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.CompositeLogger
import app.billing.BillingClient
import app.core.either.toBasicError
import app.log.DebugLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.repository.livestream.PlayerError
import uk.co.valroro.disciple.core.repository.livestream.PlayerState
import uk.co.valroro.disciple.core.repository.livestream.converter.LiveStreamConverter
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto
import uk.co.valroro.domain.livechat.ExoPlayerFragment2
import uk.co.valroro.exoplayer.DemoPlayer

class ExoPlayerViewModel(
    private val discipleLogger: CompositeLogger,
    private val liveStreamRepository: LiveStreamRepository2,
    private val subscriptionRepository: BillingClient) : ViewModel() {

    val playerState = MutableLiveData<PlayerState>()
    var listener: ExoPlayerFragment2.ExoPlayerFragmentListener? = null
    val onStreamUrlReady = MutableLiveData<Pair<String, String>>()
    var streamId : String? = null
    val handler = Handler(Looper.getMainLooper())
    var bag = CompositeDisposable()

    init {
        playerState.value = PlayerState.ShowNoStream
    }

    private val streamReloader = object : Runnable {
        override fun run() {
            // Runs on the main looper. It does nothing once detach or onError has cleared
            // streamId.
            streamId?.also { loadStreamUrl(it) }
        }
    }

    private fun loadStreamUrl(streamId : String) {
        liveStreamRepository.fetchLiveStreamSourceUrl(streamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The left side goes to onError. The right side posts (applicationId,
                    // streamUrl).
                    it.either(::onError, { response ->
                        onStreamUrlReady.postValue(Pair(response.applicationId, response.streamUrl))

                    })
                }, ::onError)
    }

    fun attach() {
        bag.add(liveStreamRepository.liveStreamStateSubject()
                .subscribe { onStreamStateChanged(it) })
    }

    fun detach() {
        streamId = null
        // A disposed CompositeDisposable disposes anything added to it later, so a new bag is
        // needed for attach to work after detach.
        bag.dispose()
        bag = CompositeDisposable()
    }

    fun onStreamHappening(streamId : String) {
        // The same id never refetches unless detach or onError cleared streamId first.
        if(this.streamId != streamId) {
            this.streamId = streamId
            loadStreamUrl(this.streamId!!)

        }
    }

    fun onStreamStateChanged(state: LiveStreamState) {
        DebugLog.getLevelForTag("ExoPlayerFragmentVM", "exoPlayerFragmentVM on stream state changed ${state.type.name}")
        // This check comes before the LIVE handling, so non-premium users never trigger a URL
        // fetch.
        if (!subscriptionRepository.isPremium()) {
            requestStateChange(PlayerState.ShowNotAllowed)
            return
        }

        if (state.type == LiveStreamStateDto.LIVE) {
            // A LIVE state must carry a streamId, or this throws.
            onStreamHappening(state.streamId!!)
        }

       // playerState.value is non-null here because init sets ShowNoStream and this class only
       // posts non-null states.
       requestStateChange( LiveStreamConverter.streamStateDtoToPlayerState( playerState.value!!, state.type) )
    }

     fun onError(error: BasicError) {
        DebugLog.getLevelForTag("ExoPlayerFragmentVM", "on error...")
        error.exception?.printStackTrace()

        // Clearing streamId lets a later LIVE state for the same id fetch the URL again. It also
        // turns any pending reload into a no-op.
        streamId = null
        // A 404 shows buffering instead of an error screen.
        if(error.errorCode != 404) {
            requestStateChange( PlayerState.ShowError( PlayerError.StreamError ) )
        } else {
            requestStateChange( PlayerState.ShowBuffering)
        }
    }

    fun onError(th : Throwable) {
        onError(th.toBasicError())
    }

    fun requestStateChange(next : PlayerState) {
       val state = playerState.value

            discipleLogger.debug("ExoPlayerFragmentVM", "$ Requesting state change from: $state to: ${next.javaClass.simpleName}")
       // Repeated requests for the current state return before posting anything.
       if(state == next) {
           DebugLog.getLevelForTag("ExoPlayerFragmentVM", "Requesting the same state ${next.javaClass.simpleName}")
           return
       }
       var newState = next
       // these states are applied as requested
       if(newState == PlayerState.ShowNoStream) {
       }else if(newState == PlayerState.ShowStreamFinish) {

       }else if(newState == PlayerState.ShowNotAllowed) {

       } else if(newState == PlayerState.ShowStreamSoon) {
       } else if(newState == PlayerState.ShowStream) {
       } else if(newState == PlayerState.ShowBuffering) {
           // Only these two errors survive a buffering request. Any other ShowError is replaced by
           // buffering.
           if(state is PlayerState.ShowError){
               if (state.playerError == PlayerError.UserConnectivity ||
                   state.playerError == PlayerError.StreamError) {
                   newState = state
               }
           }
           // If the disconnection was caught, e.g. the user has lost connection, we cannot show
           // buffering if an error was already set (UserConnectivity or StreamError) otherwise this
           // change will not have any effect.
       }
      else if(newState is PlayerState.ShowError){
           if(state is PlayerState.ShowStreamFinish) {
               newState = PlayerState.ShowStreamFinish
           }
           // If state was set to finished, don't show error
      }

       DebugLog.getLevelForTag("ExoPlayerFragmentVM", "setting new state to player ${state?.javaClass?.simpleName} ${newState.javaClass.simpleName}")
       // postValue is applied later on the main thread, so a request made before it runs still
       // reads the older playerState.value.
       playerState.postValue(newState)
    }

    /**
     * Takes the delay in seconds: 5 becomes 5000 ms. Earlier pending reloads are removed first, so
     * repeated errors leave only one scheduled reload.
     */
    private fun reloadStream(delay : Int) {
        listener?.onReloadStream()
        handler.removeCallbacks(streamReloader)

        handler.postDelayed(streamReloader, (delay * 1000).toLong())

    }


   val playerListener = object : DemoPlayer.Listener {
        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
            discipleLogger.debug("ExoPlayerFragmentVM", "$ onStateChanged: state:$playbackState playwhenready:$playWhenReady")
            // Player callbacks are ignored while the repository reports OFF.
            if(liveStreamRepository.currentStateValue().type == LiveStreamStateDto.OFF) {
                //we dont care if the repo is not alive
                return
            }
            // playback states as reported by the player, 5 means playback has ended
            when(playbackState){
                // Codes 2 and 3 map to buffering, 1 and 4 to ShowStream, and 5 only notifies the
                // repository. Any other code is ignored.
                3 -> {
                    requestStateChange(PlayerState.ShowBuffering )
                }
                5 -> {
                   liveStreamRepository.notifyStreamFinish()
                }
                1  -> {
                    requestStateChange(PlayerState.ShowStream)
                }
                4 -> {
                    //this is called many times, requestStateChange ignores the same state
                    requestStateChange( PlayerState.ShowStream)
                }
                2 -> {
                    requestStateChange(PlayerState.ShowBuffering)
                }

            }
        }

        override fun onError(ex: Exception) {
            discipleLogger.error("ExoPlayerFragmentVM", "$ onError ${ex.message}", ex)
            var error = PlayerError.Other



            if(ex is com.google.android.exoplayer.ParserException) {
                //The definition or the stream is unavailable or broken.
                error = PlayerError.StreamError
                reloadStream(5)
            } else if(ex is com.google.android.exoplayer.ExoPlaybackException) {
                discipleLogger.error("ExoPlayerFragmentVM", "ERROR 2: ${ex.message} CAUSE: ${ex.cause}")


                val cause = ex.cause
                if(cause != null && cause is com.google.android.exoplayer.upstream.HttpDataSource.InvalidResponseCodeException) {
                    //rejecting to connect.
                    DebugLog.isLoggable("Exception invalid response code. probably 404")

                    error = PlayerError.StreamError
                    reloadStream(5)
                } else {
                    error = PlayerError.UserConnectivity
                    reloadStream(5)
                }
            } else if(ex is com.google.android.exoplayer.upstream.HttpDataSource.HttpDataSourceException) {
                discipleLogger.error("ExoPlayerFragmentVM", "ERROR 3: ${ex.message}")
                // Assumes the exception carries a message. Other HttpDataSourceExceptions keep
                // PlayerError.Other and schedule no reload.
                if(ex.message!!.contains("Unable to connect")) {
                    error =  PlayerError.UserConnectivity
                    reloadStream(5)
                }
            }

            // Every path ends in ShowError. If the stream had already finished, requestStateChange
            // keeps ShowStreamFinish.
            requestStateChange( PlayerState.ShowError(error ) )
        }

        /**
         * Called each time there's a change in the size of the video being rendered.
         *
         * @param width The video width in pixels.
         * @param height The video height in pixels.
         * @param unappliedRotationDegrees For videos that require a rotation, this is the clockwise
         *     rotation in degrees that the application should apply for the video for it to be rendered
         *     in the correct orientation. This value can be ignored if `decoder` already
         *     applies the rotation.
         * @param pixelWidthHeightRatio The width to height ratio of each pixel. For the normal case
         *     of square pixels this will be equal to 1.0. Different values are indicative of anamorphic
         *     content.
         */
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            DebugLog.d("ExoPlayerFragmentVM", "onVideoSizeChanged: width:$width, height:$height, ratio:$pixelWidthHeightRatio")
            discipleLogger.error("ExoPlayerFragmentVM", "onVideoSizeChanged: width:$width, height:$height, ratio:$pixelWidthHeightRatio")
        }

    }

    companion object
}
