/*
 * Plays a chain of videos in a fragment through a DemoPlayer drawn onto a texture view, with
 * buffering and error text, like, comment, share and mute controls over the video. onCreateView
 * turns the arguments into a VideoChain from the video repository, takes its first video and
 * initializes the view model. onResume (or becoming visible inside a view pager) registers the
 * audio receiver and calls preparePlayer, which builds a source for the current video's format,
 * creates the player and binds it to the texture surface once one exists. mPlayerListener turns
 * player states into UI through updateUi, moves along the chain when a video reaches state 5, and
 * schedules reloads on the handler after errors. onPause, or becoming hidden in a pager, saves the
 * position and releases the player; needsPrepare, lastPosition and player are the state these
 * paths share.
 */
package uk.co.valroro.domain.kernel.player

import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import butterknife.ButterKnife
import com.facebook.share.model.ShareLinkContent
import com.google.android.exoplayer.AspectRatioFrameLayout
import com.google.android.exoplayer.audio.AudioCapabilities
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.io.IOException
import javax.inject.Inject
import kotlin.jvm.JvmField
import uk.co.valroro.application.DiscipleApplication
import app.analytics.TaplyticsTracker
import app.dialog.EmailConfirmationFragment
import app.analytics2.PaperTrailLogger
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import app.video.repository.VideoRepository
import uk.co.valroro.disciple.core.repository.video.model.entity.AdVideo
import uk.co.valroro.disciple.core.repository.video.model.entity.Video
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import uk.co.valroro.disciple.core.repository.video.model.value.VideoFormat
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.domain.kernel.util.Haptics
import app.inject.video.ShareType
import app.ui.util.ViewModelFactory
import uk.co.valroro.exoplayer.DemoPlayer
import uk.co.valroro.exoplayer.ExtractorSource
import uk.co.valroro.exoplayer.HlsBandwidthMeter
import uk.co.valroro.exoplayer.HlsSource
import uk.co.valroro.exoplayer.PlayerError
import app.ui.fragment.BaseFragment2
import uk.co.valroro.fragment.runIfOnline
import app.navigation.AppNavigator
import app.navigation.ShareHelper
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.theme.ThemeManager
import app.picker.ActionBarSettings
import uk.co.valroro.view.ExoTextureView
import uk.co.valroro.view.VODPlayerView

/**
 * Serves as the VODPlayerView handed to viewModel.attach in onResume; the overrides
 * setLikedStateForCurrentPost, hideShare and notBusy are the members that interface requires here.
 */
class ExoPlayerVODFragment2: BaseFragment2(), VODPlayerView {

    /**
     * These are filled by DiscipleApplication.appComponent.inject in onCreate, and the lazy
     * viewModel reads them, so viewModel must not be touched before onCreate has run.
     */
    @set:Inject lateinit var videoRepository: VideoRepository
    @set:Inject lateinit var localDataStorage: LocalDataStorage
    @set:Inject lateinit var postRepository: PostsRepository
    @set:Inject lateinit var taplyticsTracker: TaplyticsTracker

    /**
     * Created once by preparePlayer and kept across player restarts; only the player behind it is
     * swapped.
     */
    private var mediaController: MediaController? = null
    /**
     * Non-null from the moment preparePlayer builds it until releasePlayer; most callbacks below
     * dereference it with !! on the assumption that a player exists.
     */
    private var player: DemoPlayer? = null
    /**
     * Counts retries scheduled by reloadStream; once it reaches 5, further errors show the error
     * UI instead of scheduling another reload.
     */
    private var reloadVideoCount = 0

    /**
     * Set by onCreate, releasePlayer and the stream reloader, and cleared only after a surface has
     * been attached, so onSurfaceTextureAvailable can finish a prepare that ran before the texture
     * existed.
     */
    private var needsPrepare: Boolean = false
    /**
     * Position to seek to on the next successful prepare; values of 0 or less mean start from the
     * beginning, and it is reset to 0 once used.
     */
    private var lastPosition: Long = -1
    /**
     * Latest state seen by mPlayerListener; setLikedState and onDestroy compare it with 5.
     */
    private var lastPlaybackState = 1

    private var audioCapabilities: AudioCapabilities? = null
    private var audioCapabilitiesReceiver: AudioCapabilitiesReceiver? = null
    /**
     * Guards register and unregister so repeated subscribe or unsubscribe calls, which can come
     * from both the lifecycle and the visibility hint, do not register the receiver twice or
     * unregister it when it is not registered.
     */
    private var audioCapabilitiesRegistered = false

    private val userAgent: String = "User-Agent"

    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs the fragment;
     * updateUi and the stream retries are both posted through it.
     */
    private val handler = Handler()

    /**
     * The receiver is created in onCreate, so this must not be called before then.
     */
    private fun registerAudioCapabilities() {
        if (!audioCapabilitiesRegistered) {
            audioCapabilitiesReceiver!!.register()
            audioCapabilitiesRegistered = true
        }
    }

    private fun unregisterAudioCapabilities() {
        if (audioCapabilitiesRegistered) {
            audioCapabilitiesReceiver!!.unregister()
            audioCapabilitiesRegistered = false
        }
    }

    /**
     * Hides the mediacontroller if it's showing
     */
    private fun hideMediaController() {
        mediaController?.let {
            if (it.isShowing) {
                it.hide()
                closeButton.visibility = View.GONE
            }
        }
    }

    /**
     * Stops playback and hides the mediacontroller
     *
     * Called from onPause and when the fragment becomes invisible in a view pager
     */
    private fun unsubscribe() {
        // The position is read before releasePlayer nulls the player, so the next preparePlayer
        // resumes at the same point.
        if (player != null) {
            // Store player position for retrieval later
            lastPosition = player!!.currentPosition
        }

        unregisterAudioCapabilities()

        // releasePlayer also sets needsPrepare, which lets the next resume rebuild the player.
        releasePlayer()

        // Stop any re-tries to the player
        handler.removeCallbacks(mStreamReloader)

        // Hides the post options panel and the corner like button.
        hideControls()

        // Hide all UI controls
        hideMediaController()
    }

    /**
     * Stores the start position for the next prepare and posts mStreamReloader after delay
     * seconds. For example, reloadStream(5, 12000) sets lastPosition to 12000 and runs the
     * reloader 5000 ms later. Removing pending callbacks first means overlapping errors leave one
     * pending retry, not several.
     */
    private fun reloadStream(delay: Int, positionToStartFrom: Long) {
      lastPosition = positionToStartFrom

      // Counts 0 to 4 allow five retries in total; the sixth call lands in the else branch.
      if (reloadVideoCount < 5) {
          handler.removeCallbacks(mStreamReloader)
          handler.postDelayed(mStreamReloader, (delay * 1000).toLong())
          reloadVideoCount++
      }
      else {
         updateUi(PlayerUi.Error)
      }
    }

    /**
     * The chain and its iterator hold the videos still to play; currentVideo is the one the player
     * is built for, set by onCreateView or start and advanced at state 5.
     */
    private var videoChain: VideoChain? = null
    private var videoIter: Iterator<Video>? = null
    private var currentVideo: Video? = null

    /**
     * Ignores every info callback; preparePlayer attaches it to each new player.
     */
    private val mInfoListener = object : DemoPlayer.InfoListener {
        override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) = Unit
        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit
        override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) = Unit
        override fun onLoadError(sourceId: Int, e: IOException?) = Unit
    }

    /**
     * Updates the UI on player state changes, errors and video size changes
     */
    val mPlayerListener: DemoPlayer.Listener = object : DemoPlayer.Listener {

        /**
         * Receives the current state of media playing (i.e. Preparing, Buffering, Ready, Ended)
         *
         * @param playWhenReady whether playback starts when ready
         * @param playbackState the current playback state
         */
        override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Recorded before branching so setLikedState and onDestroy see the state that was just
            // reported.
            lastPlaybackState = playbackState

            // States other than 2 to 5 are only recorded.
            when (playbackState) {
                2 -> {
                    DebugLog.log("STATE_PREPARING")
                    updateUi(PlayerUi.Buffering)
                }

                3 -> {
                    DebugLog.log("STATE_BUFFERING")
                    updateUi(PlayerUi.Buffering)
                    // Refreshes the like controls from the post each time buffering is reported.
                    setLikedStateForCurrentPost()
                }

                4 -> {
                    DebugLog.log("STATE_READY")
                    // Undoes what the last branch of state 5 shows: the options panel is hidden
                    // and the overlay tint cleared.
                    postVideoOptionsLayout.visibility = View.GONE
                    videoControlsOverlay.setBackgroundColor(0)
                    updateUi(PlayerUi.Ready)
                }

                // Reports completion, then picks one path: play the next video in the chain, loop
                // by seeking to 0, finish the activity, or show the options panel when a post
                // exists. For a chain of an ad followed by the main video, the ad ending finds
                // hasNext true, so currentVideo becomes the main video and restart builds a new
                // player for it.
                5 -> {
                    analyticsListener?.onPlaybackCompleted(currentVideo is AdVideo)
                    videoCornerLikeButton.visibility = View.GONE
                    updateUi(PlayerUi.Ready)

                    if (videoIter!!.hasNext()) {
                        currentVideo = videoIter!!.next()
                        // restart releases the old player, which sets needsPrepare, before
                        // preparing the new current video.
                        restart()
                    } else if (viewModel.isPlayInLoop) {
                        player!!.seekTo(0L)
                    } else if (!viewModel.showOptionsOnEnd) {
                        // activity here is this class's own field, assigned in onAttach.
                        if (activity != null) {
                            activity!!.finish()
                        }
                    } else {
                        postVideoOptionsLayout.visibility = if (viewModel.post == null) View.GONE else View.VISIBLE
                        videoControlsOverlay.setBackgroundResource(R.color.fixed_color_black_opacity_60)
                    }
                }
            }
        }

        // Classifies the exception with PlayerError, shows a matching UI state and schedules a
        // retry 5 seconds later; stream, generic and unknown errors restart from 0, connectivity
        // errors resume from the current position, and the ignore kind changes nothing.
        override fun onError(e: Exception) {
            DebugLog.error(TAG, "onError " + e.message)
            logger.logLiveStream("", "onError " + e.message)
            playerError = true

            val error = PlayerError(e)
            DebugLog.error("onError: " + error.kind.name)

            when (error.kind) {
                PlayerError.PlayerErrorKind.streamError -> {
                    updateUi(PlayerUi.StreamError)
                    reloadStream(5, 0L)
                }

                PlayerError.PlayerErrorKind.userConnectivity -> {
                    updateUi(PlayerUi.UserConnectivity)
                    // Reads the position before the retry releases the player, so playback resumes
                    // where the connection dropped.
                    reloadStream(5, player!!.currentPosition)
                }

                PlayerError.PlayerErrorKind.ignore -> { }

                PlayerError.PlayerErrorKind.generic, PlayerError.PlayerErrorKind.unknown -> {
                    updateUi(PlayerUi.Error)
                    reloadStream(5, 0L)
                }

                else -> {
                    updateUi(PlayerUi.Error)
                    reloadStream(5, 0L)
                }
            }
        }

        // Computes width divided by height, so 1920 by 1080 gives 1.778, the same ratio
        // onCreateView sets by default. In Fit mode the frame takes that ratio; otherwise the
        // texture view is sized in START_END mode. pixelWidthHeightRatio is only logged.
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            DebugLog.log(TAG, "onVideoSizeChanged: width:$width, height:$height, ratio:$pixelWidthHeightRatio")
            val videoWidth = width.toFloat()
            val videoHeight = height.toFloat()
            val aspectRatio = videoWidth / videoHeight

            if (viewModel.mode == PlayerMode.Fit) {
                setAspectRatio(aspectRatio)
            } else {
                textureView?.setVideoSize(videoWidth, videoHeight, ExoTextureView.Mode.START_END)
            }
        }
    }

    /**
     * Runs on the handler after a reloadStream delay; it forces a full rebuild by setting
     * needsPrepare before restart, and does nothing when there is no current video.
     */
    private val mStreamReloader = Runnable {
        if (currentVideo != null) {
            DebugLog.log("Reloading...")

            needsPrepare = true
            restart()
        }
    }

    /**
     * Format of the video the current player was built for.
     */
    private var type: VideoFormat? = null

    /**
     * The first part runs only with a current video, needsPrepare set and the fragment attached to
     * a live activity: it builds the player if missing, prepares it, and when the texture has a
     * surface it binds it, starts playback, seeks and clears needsPrepare. Without a surface
     * needsPrepare stays set, so onSurfaceTextureAvailable calls this again. The controller, key
     * and touch wiring after that block runs on every call that does not return early.
     */
    private fun preparePlayer() {
        if (currentVideo != null && needsPrepare) {

            // if we're attached to an activity
            val act = activity
            if (act != null && !act.isFinishing && isAdded) {
                if (player == null) {
                    // renderType depends on the mode and is passed only to ExtractorSource.
                    val renderType = if (viewModel.mode == PlayerMode.Crop) 2 else 1

                    type = currentVideo!!.videoFormat

                    // HLS gets an HlsSource with a new bandwidth meter and MP4, local or remote,
                    // gets an ExtractorSource; any other format shows the error UI and returns,
                    // which also skips the controller setup below.
                    val playerSource: DemoPlayer.PlayerSource = when (type) {
                        VideoFormat.RemoteHls -> {
                            val bandwidthMeter = HlsBandwidthMeter()
                            HlsSource(activity, "User-Agent", currentVideo!!.uri.toString(), bandwidthMeter)
                        }

                        VideoFormat.LocalMp4, VideoFormat.RemoteMp4 -> {
                            ExtractorSource(activity, userAgent, currentVideo!!.uri, renderType)
                        }

                        VideoFormat.Unknown -> {
                            updateUi(PlayerUi.Error)

                            return
                        }
                        else -> {
                            updateUi(PlayerUi.Error)

                            return
                        }
                    }
                    // The second argument tells the player whether this video is an ad.
                    player = DemoPlayer(playerSource, currentVideo is AdVideo)

                    player!!.addListener(mPlayerListener)
                    player!!.setInfoListener(mInfoListener)
                }

                // Called on every pass that reaches here, including the second pass from
                // onSurfaceTextureAvailable when the player was built earlier.
                player!!.prepare()

                if (surfaceView != null) {
                    surfaceView?.holder?.surface
                } else {
                    val surfaceTexture = textureView?.surfaceTexture
                    if (surfaceTexture != null) {
                        val surface = Surface(surfaceTexture)
                        player!!.setSurface(surface)
                        player!!.setPlayWhenReady(true)

                        // Set seek position if required
                        if (lastPosition > 0) {
                            player!!.seekTo(lastPosition)

                            lastPosition = 0
                        }

                        // Cleared only once a surface is attached, so a prepare without a texture
                        // is retried.
                        needsPrepare = false

                        // Fired on each successful surface bind, once per video in the chain.
                        analyticsListener?.onAdStateChanged(currentVideo is AdVideo)
                    }
                }
            }
        }

        // These view model calls run on every preparePlayer call that does not return early, even
        // when there is no video or no surface yet.
        viewModel.applyPlayerSettings(viewModel.playerSettings)


        viewModel.initializeSafely()


        // Built only once and anchored to the root view so it sits over the video.
        if (mediaController == null) {
            mediaController = MediaController(activity, viewModel.isControlsShown)
            mediaController!!.setAnchorView(rootView)
        }

        // From API 28 on, releasing the back key while the controller has focus pops the nav
        // controller found in nav_host_fragment, or falls back to the activity's back handling;
        // only that key release is consumed.
        if (Build.VERSION.SDK_INT >= 28) {
            mediaController?.addOnUnhandledKeyEventListener { v, event ->
                var done = true
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    val activity = activity

                    if (activity is FragmentActivity) {
                        val navController: NavController? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.let { navHostFragment ->
                            androidx.navigation.fragment.NavHostFragment.findNavController(navHostFragment)
                        }
                        if (navController != null) {
                            navController.popBackStack()
                        } else {
                            activity.onBackPressed()
                        }
                    }
                } else {
                    done = false
                }
                done
            }
        }
        // Stays invisible unless the view model reports the controller as visible a few lines
        // below.
        mediaController!!.visibility = View.INVISIBLE // keeps its layout but stays hidden

        // Play/pause keys are passed to the controller; other keys return false so the rest of the
        // key handling still sees them.
        rootView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                mediaController!!.dispatchKeyEvent(event)
            }  else {
                false
            }
        }

        // A press toggles the controls and a release calls performClick; returning true consumes
        // every touch on the root view.
        rootView.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleControlsVisibility()
            } else if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }

            true
        }

        if (viewModel.isMediaControllerVisible) {
            mediaController!!.visibility = View.VISIBLE
        }

        // The controller is wired to a player only when one exists; otherwise it is left without a
        // media player.
        player?.also {
            mediaController!!.setMediaPlayer(it.playerControl)
            mediaController!!.isEnabled = true
        }
    }

    /**
     * Does nothing when no player exists; otherwise releases it and sets needsPrepare so the next
     * preparePlayer builds a fresh one.
     */
    private fun releasePlayer() {
        DebugLog.log("Releasing Player")

        if (player != null) {
            player!!.release()
            player = null
            needsPrepare = true
        }
    }

    /**
     * Releases the current player and prepares a new one
     */
    fun restart() {
        // Releasing first makes preparePlayer take its player == null branch and build a source
        // for the current currentVideo.
        releasePlayer()

        preparePlayer()
    }

    /** Hides the overlays drawn over the video (post options, corner like button). */
    private fun hideControls() {
        postVideoOptionsLayout.visibility = View.GONE
        videoCornerLikeButton.visibility = View.GONE
    }

    /**
     * Does nothing without a player. show(0) keeps the controller up until it is hidden again, and
     * the close button appears with it unless the hideCloseButton argument was set.
     */
    private fun toggleControlsVisibility()  {
        if (player != null) {
            val mediaControllerView = mediaController
            if (mediaControllerView != null) {
                if (mediaControllerView.isShowing) {
                    mediaControllerView.hide()
                    closeButton.visibility = View.GONE
                }
                else
                {
                    mediaControllerView.show(0)
                    if (!hideCloseButton) {
                        closeButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Updates the UI for the players current state, each state with its own set of visible views
     *
     * @param playerUi The state of the player that we want to represent
     */

    fun updateUi(playerUi: PlayerUi)   {

        // Safe to call from player callbacks because the view changes are posted to the handler.
        DebugLog.log("PLAYER_STATE: ${playerUi.name}")

        // Each post first hides the spinner, text and overlay, then shows only those the requested
        // state needs; Ready only makes the video views visible.
        handler.post {
            // Set default state - making this occur on the main thread too
            bufferingProgress.visibility = View.GONE
            mediaPlayerInfo.visibility = View.GONE
            infoOverlay.visibility = View.GONE


            when (playerUi) {
                PlayerUi.Buffering   -> {
                    infoOverlay.visibility = View.VISIBLE
                    bufferingProgress.visibility = View.VISIBLE
                    mediaPlayerInfo.visibility = View.VISIBLE
                    mediaPlayerInfo.setText(R.string.livestream_status_buffering)
                }

                PlayerUi.Ready       -> {
                    surfaceView?.also { it.visibility = View.VISIBLE  }
                    textureView?.also { it.visibility = View.VISIBLE }
                }

                PlayerUi.Error       -> {
                    infoOverlay.visibility = View.VISIBLE
                    mediaPlayerInfo.visibility = View.VISIBLE
                    mediaPlayerInfo.setText(R.string.error_video_player_failed)
                }

                PlayerUi.StreamError -> {
                    infoOverlay.visibility = View.VISIBLE
                    bufferingProgress.visibility = View.VISIBLE
                    mediaPlayerInfo.visibility = View.VISIBLE
                    mediaPlayerInfo.setText(R.string.livestream_status_server_or_artist_issue_retrying)
                }

                PlayerUi.UserConnectivity  -> {
                    infoOverlay.visibility = View.VISIBLE
                    bufferingProgress.visibility = View.VISIBLE
                    mediaPlayerInfo.visibility = View.VISIBLE
                    mediaPlayerInfo.setText(R.string.error_message_network_desc)
                }
            }
        }
    }

    /**
     * This handles UI updates for any like related controls (like, unlike etc...)
     */

    override fun setLikedStateForCurrentPost() {
        // Does nothing until the view model has a post.
        if (viewModel.post != null) {
            setLikedState(viewModel.post!!.liked)
        }
    }


    /**
     * Hides the divider, label and bottom row of the share section.
     */
    override fun hideShare() {
        postVideoDivider.visibility = View.GONE
        shareLabel.visibility = View.GONE
        postVideoOptionsBottom.visibility = View.GONE
    }

    /**
     * Ignored outside Fit mode, so the 1.778 default set in onCreateView has no effect in Crop
     * mode.
     */
    private fun setAspectRatio(aspectRatio: Float) {
        if (viewModel.mode == PlayerMode.Fit) {
            videoFrame.setAspectRatio(aspectRatio)
        }
    }

    /**
     * Skipped entirely when saving the last position is enabled. Otherwise it swaps the like
     * spinner back to the icon; the corner like button appears only when the post is not liked,
     * the options panel is hidden and the last state is not 5.
     */
    private fun setLikedState(liked: Boolean) {
        if (viewModel.isSaveLastPositionEnabled) {
            return
        }

        likeProgress.visibility = View.GONE
        likeButtonImg.visibility = View.VISIBLE

        if (liked) {
            videoCornerLikeButton.visibility = View.GONE
            likeButtonImg.isSelected = true
        } else {
            if (postVideoOptionsLayout.visibility == View.VISIBLE) {
                videoCornerLikeButton.visibility = View.GONE
            } else if (lastPlaybackState != 5) {
                videoCornerLikeButton.visibility = View.VISIBLE
            }
            likeButtonImg.isSelected = false
        }
    }

    /**
     * Clears the flag set by likeButtonClickAction so the next like tap is handled.
     */
    override fun notBusy() {
        busy = false
    }

    /**
     * Filled by ButterKnife.bind in onCreateView, so reading them earlier throws; surfaceView and
     * textureView are nullable and checked before use.
     */
    lateinit var bufferingProgress: ProgressBar
    lateinit var likeProgress: ProgressBar
    @JvmField var surfaceView: SurfaceView? = null
    lateinit var videoFrame: AspectRatioFrameLayout

    lateinit var rootView: ViewGroup
    lateinit var infoOverlay: View
    lateinit var mediaPlayerInfo: TextView

    lateinit var postVideoDivider: View
    lateinit var postVideoOptionsLayout: View
    lateinit var postVideoOptionsBottom: View
    lateinit var videoControlsOverlay: View

    lateinit var likeButtonImg: ImageView

    lateinit var closeButton: View
    lateinit var muteView: AppCompatImageView

    @JvmField var textureView: ExoTextureView? = null

    lateinit var videoLikeButton: LinearLayout
    lateinit var videoCommentButton: LinearLayout
    lateinit var shareLabel: TextView

    lateinit var videoCornerLikeButton: TextView

    lateinit var shareAllButton: ImageView
    lateinit var shareFbButton: ImageView
    lateinit var tweetButton: ImageView

    /**
     * Each share button passes onShareSuccess to the view model as the callback for the chosen
     * share type.
     */
    private val shareFbClickListener = View.OnClickListener { viewModel.sharePost(ShareType.FACEBOOK, ::onShareSuccess) }

    private val tweetClickListener = View.OnClickListener { viewModel.sharePost(ShareType.TWITTER, ::onShareSuccess) }

    /**
     * The share runs only when runIfOnline allows it, while the tracker call runs on every tap.
     */
    private val shareAllButtonButtonClickAction = View.OnClickListener {
        runIfOnline { viewModel.sharePost(ShareType.ALL, ::onShareSuccess) }
        taplyticsTracker.makeComment()
    }

    /**
     * Debounce flag for the like buttons, set on tap and cleared by notBusy.
     */
    private var busy: Boolean = false
    /**
     * References to activity in this class read this field, assigned in onAttach.
     */
    private var activity: Activity? = null

    /**
     * Uses the returned link: Facebook gets a ShareLinkContent dialog with its URL, Twitter a
     * composer with the URL as text, and ALL goes through ShareHelper, which needs the view
     * model's post to be non-null.
     */
    fun onShareSuccess(postId: String, shareType: ShareType, videoShareLink: ShareLink) {
        when(shareType) {
            ShareType.FACEBOOK -> {

                val shareBuilder = ShareLinkContent.Builder()
                shareBuilder.setContentUrl(Uri.parse(videoShareLink.url))
                com.facebook.share.widget.ShareDialog.show(requireActivity(), shareBuilder.build())
            }

            ShareType.TWITTER -> {
                val builder = TweetComposer.Builder(requireActivity())
                builder.text(videoShareLink.url)
                builder.show()
            }

            ShareType.ALL -> {
                val helper = ShareHelper()
                helper.shareFromPost(viewModel.post!!, requireActivity(), videoShareLink)
            }
            else -> {}
        }
    }

    /**
     * While busy, taps are only logged. Otherwise it swaps the icon for a spinner and toggles the
     * like through the view model, vibrating only when creating a like; the spinner stays until
     * setLikedState runs again.
     */
    private val likeButtonClickAction: View.OnClickListener = View.OnClickListener {

        if(!busy && viewModel.post != null) {
            busy = true
            likeProgress.visibility = View.VISIBLE
            likeButtonImg.visibility = View.GONE

            if(viewModel.isLiked) {
                viewModel.onDeleteLikeClicked()
            } else {
                activity?.let { Haptics.vibrate(it) }
                viewModel.onCreateLikeClicked()
            }
        } else {
            DebugLog.log("debounced")
        }
    }

    /**
     * Opens comments only for an account whose email counts as confirmed under the feature flag;
     * otherwise it shows the email confirmation dialog with the account's email, which is null
     * when there is no account.
     */
    private val commentButtonClickAction: View.OnClickListener = View.OnClickListener {
        if (viewModel.post == null) return@OnClickListener

        accountRepository.account
                .let { account ->
                    if (account != null &&
                            account.isEmailConfirmed(appConfiguration.appFeatures().isEmailConfirmationEnabled())) {
                        taplyticsTracker.makeComment()
                        AppNavigator(requireActivity()).openComments(viewModel.postId, false)
                    } else {
                        val fragmentManager = requireActivity().supportFragmentManager
                        EmailConfirmationFragment.showDialog(account?.email, fragmentManager)
                    }
                }

    }


    /**
     * Optional; every call site uses ?. so playback works without one.
     */
    private var analyticsListener: AnalyticsListener? = null

    fun setAnalyticsListener(analyticsListener: AnalyticsListener) {
        this.analyticsListener = analyticsListener
    }

    /**
     * Uses the theme's post_text colour when a context exists, else the resource colour; it is
     * evaluated when the view model is first created.
     */
    private val hashtagColor by lazy {
        context?.let {
            app.theme2.ViewStyleAttributes.themeOf(it).getColor("post_text")
        } ?: resources.getColor(R.color.post_text)
    }

    companion object {

        private val TAG = ExoPlayerVODFragment2::class.java.simpleName

        /**
         * id and postId must be non-null because of the !! calls. The mode is stored by enum name
         * and read back with valueOf in onCreateView, and hideCloseButton is not written here, so
         * it reads as false.
         */
        fun newInstance(flags: Int,
                        mode: PlayerMode,
                        initialUrl: String?,
                        id: Long?,
                        postId: Long?,
                        liked: Boolean,
                        isInViewPager: Boolean ): ExoPlayerVODFragment2 {
            val bundle = Bundle()

            bundle.putLong("id", id!!)
            bundle.putInt("flags", flags)
            bundle.putLong("post_id", postId!!)
            bundle.putBoolean("IS_IN_VIEW_PAGER", isInViewPager)
            bundle.putBoolean("liked", liked)
            if (initialUrl != null) {
                bundle.putString("initialUrl", initialUrl)
            }
            bundle.putString("playerMode", mode.name)

            return ExoPlayerVODFragment2().also {
                it.arguments = bundle
            }
        }
    }

    /**
     * onAdStateChanged fires after each surface bind, onPlaybackPaused from onDestroy unless the
     * last state was 5, and onPlaybackCompleted on state 5.
     */
    interface AnalyticsListener {
        fun onAdStateChanged(videoIsAd: Boolean)

        fun onPlaybackPaused(videoIsAd: Boolean, lastPosition: Long)

        fun onPlaybackCompleted(videoIsAd: Boolean)
    }

    private var hideCloseButton = false
    private var isInViewPager = false

    private var playerError = false

    /**
     * Scoped to this fragment through ViewModelProviders, so the factory runs only when no
     * instance exists yet; it needs the injected repositories and hashtagColor.
     */
    val viewModel: ExoPlayerVODViewModel2 by lazy {

        ViewModelProviders.of(this, ViewModelFactory {
            ExoPlayerVODViewModel2(localDataStorage, videoRepository, postRepository, hashtagColor)
        })
                .get(ExoPlayerVODViewModel2::class.java)
    }

    @set:Inject lateinit var logger: PaperTrailLogger

    /**
     * Shows or hides the mute toggle. A tap mutes or unmutes by the toggle's selected state, which
     * muteStateChanged updates when isMutedLive emits.
     */
    private fun muteFeatureEnable(muteFeature: Boolean)    {
        if (muteFeature) {
            muteView.visibility = View.VISIBLE
            muteView.setOnClickListener {
                if (!muteView.isSelected) {
                    viewModel.mute()
                } else {
                    viewModel.unmute()
                }
            }
        } else {
            muteView.visibility = View.GONE
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Stored for the Haptics call, the state 5 finish and preparePlayer's attachment check.
        this.activity = activity
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is created here, so register and unregister calls must come after onCreate;
        // needsPrepare starts true so the first resume or texture callback prepares the player.
        audioCapabilitiesReceiver = AudioCapabilitiesReceiver(requireActivity(), mAudioCapabilitiesListener)
        needsPrepare = true
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * Reads the arguments, builds the chain from the optional initial URL and initializes the view
     * model before inflating; then binds views, pushes the close button below the status bar,
     * wires listeners and starts the mute observers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        var liked = true

        if (arguments != null) {
            val flags = arguments.getInt("flags")
            val hasInitialUrl = arguments.containsKey("initialUrl")
            val url = if (hasInitialUrl) arguments.getString("initialUrl") else null
            videoChain = videoRepository.videosFromUrl(url)
            videoIter  = videoChain?.iterator()
            // currentVideo is null when the chain is empty or missing, which leaves
            // preparePlayer's first block skipped.
            currentVideo =  videoIter?.run { if (hasNext()) next() else null }
            // Falls back to Fit when no mode was stored.
            val mode = arguments.getString("playerMode",  PlayerMode.Fit.name).let { PlayerMode.valueOf(it) }
            val postId = arguments.getLong("post_id")
            val id = arguments.getLong("id")
            hideCloseButton = arguments.getBoolean("hideCloseButton")
            isInViewPager = arguments.getBoolean("IS_IN_VIEW_PAGER")
            // Missing arguments leave liked as true.
            liked = arguments.getBoolean("liked", true)

            viewModel.initialize(postId, id, mode, flags)
        }

        val rootView = inflater.inflate(R.layout.fragment_exoplayer_vod, container, false)

        ButterKnife.bind(this, rootView)

        val statusBarHeight = statusBarHeight()

        // The cast requires the close button's parent to be a FrameLayout.
        closeButton.layoutParams
                .let { (it as FrameLayout.LayoutParams) }
                .also { it.setMargins(0, statusBarHeight, 0, 0) }

        closeButton.setOnClickListener {
            hideMediaController()
            requireActivity().onBackPressed()
        }

        textureView?.surfaceTextureListener = surfaceTextureListener
        setAspectRatio(1.778f)

        videoLikeButton.setOnClickListener(likeButtonClickAction)
        videoCornerLikeButton.setOnClickListener(likeButtonClickAction)
        videoCommentButton.setOnClickListener(commentButtonClickAction)
        shareAllButton.setOnClickListener(shareAllButtonButtonClickAction)
        shareFbButton.setOnClickListener(shareFbClickListener)
        tweetButton.setOnClickListener(tweetClickListener)

        setLikedState(liked)

        // Observers follow the view lifecycle, and null values are dropped before reaching the
        // handlers.
        viewModel.isMutedLive.observe(viewLifecycleOwner, Observer { it?.also { muteStateChanged(it) } })

        viewModel.showMuteButton.observe(viewLifecycleOwner, Observer { it?.also { muteFeatureEnable(it) } })

        return rootView
    }

    /**
     * Looks up the platform status_bar_height dimension and returns 0 when the identifier is not
     * found.
     */
    fun statusBarHeight(): Int {
        return resources.getIdentifier("status_bar_height", "dimen", "android")
                .let { if (it > 0) resources.getDimensionPixelSize(it) else 0 }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A last state of 5 means onPlaybackCompleted was already reported, so no pause is sent.
        if (lastPlaybackState != 5) {
            analyticsListener?.onPlaybackPaused(currentVideo is AdVideo, lastPosition)
        }
    }

    override fun onPause() {
        super.onPause()

        // Saves the position and releases the player before the view model is detached.
        unsubscribe()
        viewModel.detach()
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        // Outside a view pager the hint is ignored and the lifecycle methods alone drive subscribe
        // and unsubscribe.
        if (isInViewPager && !visible) {
            unsubscribe()
        }

        if (isInViewPager && visible) {
            subscribe()
        }
    }

    override fun onResume() {
        super.onResume()

        // Attaching the view model comes before subscribe, which calls viewModel.restart.
        viewModel.attach(this)

        // Subscribes when not in a pager, or when in a pager and visible to the user.
        if (!isInViewPager) {
           subscribe()
        } else if (isInViewPager && userVisibleHint) {
            subscribe()
        }


        // preparePlayer runs whenever a video exists, even for a hidden pager page that skipped
        // subscribe.
        if (currentVideo != null) {
            preparePlayer()
        } // If we have a video, prepare the player again

    }

    private fun subscribe() {
        // Registers the audio receiver, then asks the view model to restart.
        registerAudioCapabilities()

        viewModel.restart()
    }

    /**
     * Replaces the chain with videos, makes its first video current and forces a prepare.
     */
    fun start(videos: VideoChain) {
        videoChain = videos
        videoIter = videoChain?.iterator()
        currentVideo = videoIter?.next()
        needsPrepare = true
        preparePlayer()
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        // The action bar and bottom navigation bar are both hidden while this fragment shows.
        val settings = ActionBarSettings.create(false)
        settings.setVisible(false)
        return settings
    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    /**
     * Applies the mute to the player, persists it and updates the toggle; it needs a live player
     * because of the !!.
     */
    private fun muteStateChanged(mute: Boolean) {
        player!!.setMuted(mute)
        localDataStorage.setMuted(mute)
        muteView.isSelected = mute
    }

    /**
     * When the capabilities differ from the stored value and a player exists, it stores them,
     * saves the position and rebuilds the player so playback resumes there. An unchanged value
     * with a player only calls setBackgrounded(false), and without a player nothing happens.
     */
    private val mAudioCapabilitiesListener = object : AudioCapabilitiesReceiver.Listener {
        override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) {
            val audioCapabilitiesChanged = audioCapabilities != this@ExoPlayerVODFragment2.audioCapabilities
            if (player != null && audioCapabilitiesChanged) {
                this@ExoPlayerVODFragment2.audioCapabilities = audioCapabilities
                lastPosition = player!!.currentPosition
                releasePlayer()
                preparePlayer()
            } else if (player != null) {
                player!!.setBackgrounded(false)
            }
        }
    }

    /**
     * A texture becoming available completes a prepare that was waiting for a surface.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            if (needsPrepare) {
                preparePlayer()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean  = false
    }
}
