/*
 * Plays a video full screen: arguments read in onViewCreated fill an ExoPlayerMovieMeta, which
 * configures a child ExoPlayerVODFragment2 placed in R.id.container and is also handed to
 * VideoPlayerActivity2VM as playbackInfo. The view model is given this fragment as its
 * VideoPlayerView, and the start and showBuffering calls the fragment receives are forwarded to
 * the child player. Lifecycle callbacks switch orientation, immersive flags and status-bar colour;
 * on resume they pause the music service and start playback, and on pause they release the view
 * model. Player events are reported to AnalyticsReporter.
 */
package uk.co.valroro.domain.video

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import app.analytics.AnalyticsReporter
import app.video.repository.VideoRepository
import uk.co.valroro.disciple.core.repository.video.model.entity.VideoChain
import app.inject.video.ExoPlayerMovieMeta
import uk.co.valroro.domain.kernel.player.ExoPlayerVODFragment2
import app.inject.video.PlayerState2
import app.inject.video.ResizeMode
import app.inject.video.VideoMeta
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.music.player.service.MediaPlayerService3
import app.ui.fragment.BaseFragment2
import uk.co.valroro.ilovemeuni.R
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode
import app.log.DebugLog

class VideoPlayerFragment2 : BaseFragment2(), VideoPlayerView {
	
    /**
     * Injection runs in the constructor, so videoRepository is set before the lazy viewModel first
     * reads it.
     */
    init {
        DiscipleApplication.appComponent.inject(this)
    }
    /**
     * Null until attachFragment runs; every method that uses player!! assumes onViewCreated has
     * already attached it.
     */
    var player: ExoPlayerVODFragment2? = null


    /**
     * Set only from arguments in onViewCreated; reading it before then, or when no arguments were
     * supplied, throws because it is lateinit.
     */
    private lateinit var meta: ExoPlayerMovieMeta

    @Inject
    lateinit var videoRepository: VideoRepository

    @Inject
    lateinit var postTracker: AnalyticsReporter

    private val viewModel: VideoPlayerActivity2VM by lazy {
        ViewModelProviders.of(this, ViewModelFactory { VideoPlayerActivity2VM(videoRepository) })[VideoPlayerActivity2VM::class.java]
    }

    private var callToActionEnabled: Boolean? = null
    /**
     * Overwritten from the "liked" argument, which defaults to false; the initial true is kept
     * only when there are no arguments, and the value must stay non-null for liked!! in
     * attachFragment.
     */
    private var liked: Boolean? = true


    /**
     * Each event reports the ad clip's id when isAd is true, or 0 if no ad video is set, and
     * otherwise the main video id, always together with postId and the main video id.
     */
    private val analyticsListener = object : ExoPlayerVODFragment2.AnalyticsListener {
        override fun onPlaybackPaused(isAd: Boolean, position: Long) {
            // The position arrives in milliseconds and is sent as whole seconds, so 12500 becomes
            // 12.
            postTracker.trackVideoPlayAbort(meta.postId, if (isAd) meta.adVideo?.id ?: 0L else meta.video.id, meta.video.id , isAd, position / 1000)
        }

        override fun onPlaybackCompleted(isAd: Boolean) {
            postTracker.trackVideoPlayFinish(meta.postId, if (isAd) meta.adVideo?.id ?: 0L else meta.video.id, meta.video.id, isAd)
        }

        override fun onAdStateChanged(isAd: Boolean) {
            postTracker.trackVideoPlayStart(meta.postId, if (isAd) meta.adVideo?.id ?: 0L else meta.video.id, meta.video.id, isAd)
        }

    }

    private fun attachFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Bit 32 is added only when the call-to-action argument was true: true gives 32 or 10 =
        // 42, while false or unset gives 10.
        val playerOptionsFlags = (if (callToActionEnabled == true) 32 else 0) or 0xa
        val resizeType = ResizeMode.Fit
        player = ExoPlayerVODFragment2.newInstance(playerOptionsFlags, resizeType, null, -1, meta.postId, liked!!, false)
        player!!.setAnalyticsListener(analyticsListener)
        transaction.add(R.id.container, player!!, player!!.javaClass.name)
        transaction.commit()
    }

    /**
     * With no loaded post, default back handling runs; otherwise the post is saved to the post
     * cache and navigation goes up, returning true so the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        if (player!!.viewModel.post == null) {
            return super.onBackPressed()
        }
        val intentData = Intent()
        val extras = Bundle()
        getPostCache().savePost(player!!.viewModel.post)
        extras.putLong(ActivityRequestCode.POST_UPDATED.name, player!!.viewModel.post!!.id.toLong())
        intentData.putExtras(extras)
        NavHostFragment.findNavController(this).navigateUp()
        return true
    }



    override fun getActionBarSettings(): ActionBarSettings? {
        return null
    }

    override fun getBottomNavBarVisibility(): Int{
        return View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Allows rotation while the player is shown; onDestroyView forces portrait back.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

        return inflater.inflate(R.layout.activity_videoplayer, container, false)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // Releases the view model's playback, then sets only the light status-bar flag, replacing
        // the immersive flags set by hideSystemUI.
        viewModel.release()
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.statusBarColor = ContextCompat.getColor(activity!!, R.color.fixed_color_black)
        // The view is registered before startPlaying is called, and the music service is sent its
        // pause action before playback begins.
        viewModel.setPlayerView(this)
        stopMediaPlayerService()

        viewModel.startPlaying()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // meta must be built here, because attachFragment and the playbackInfo assignment below
        // both read it.
        arguments?.let {

            val url = it.getString("videoUrl")
            DebugLog.logValue(url)
            val id = it.getLong("id", -1)
            val hasAd = it.getBoolean("hasAd",false)
            val postId = it.getLong("postId", -1)
            meta = ExoPlayerMovieMeta(hasAd, postId, VideoMeta(id, url))
            callToActionEnabled = it.getBoolean("call_to_action_enabled", false)
            this.liked = it.getBoolean("liked",false)
        }

        attachFragment()
        hideSystemUI()
        viewModel.playbackInfo = meta
    }

    override fun start(videos: VideoChain) {
        player!!.start(videos)
    }

    /**
     * Reapplies the same immersive flags as hideSystemUI each time the window regains focus;
     * losing focus changes nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    private fun hideSystemUI() {
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    private fun stopMediaPlayerService() {
        // Delivered through the application context as a start command carrying PAUSE_ACTION, not
        // as a stop request.
        val intent = Intent(activity, MediaPlayerService3::class.java)
        intent.action = MediaPlayerService3.PAUSE_ACTION
        activity?.application?.startService(intent)
    }

    override fun showBuffering() {
        player!!.updateUi(PlayerState2.Buffering)
    }

    companion object {
        /**
         * The keys must match those read in onViewCreated; the first parameter is stored under
         * "id".
         */
        fun buildArguments(videoUrl: Long, hasAd: Boolean, postId: Long, liked: Boolean, callToActionEnabled: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putLong("id", videoUrl)
            bundle.putBoolean("hasAd", hasAd)
            bundle.putLong("postId", postId)
            bundle.putBoolean("call_to_action_enabled", callToActionEnabled)
            bundle.putBoolean("liked", liked)
            return bundle
        }
    }
}
