package uk.co.valroro.domain.livechat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.analytics2.CompositeLogger
import app.analytics2.PaperTrailAdapter
import app.inject.livechat.ExoPlayerViewModel
import app.ui.util.ViewModelFactory
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.livestream.PlayerState
import app.analytics.AnalyticsTracker
import app.analytics2.DiscipleLogger
import app.analytics2.PaperTrailLogger
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bambuser.broadcaster.SurfaceViewWithAutoAR
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.exoplayer.DemoPlayer
import uk.co.valroro.exoplayer.HlsBandwidthMeter
import uk.co.valroro.exoplayer.HlsSource
import uk.co.valroro.ilovemeuni.R

/**
 * The live-stream player (viewer side and artist preview): two surfaces, buffering, stream/debug info and the
 * "go live" overlay; reports network trouble, taps and reload requests to its [ExoPlayerFragmentListener].
 */
class ExoPlayerFragment2 : Fragment() {

    interface ExoPlayerFragmentListener {
        fun onShittyNetworkDetected()
        fun onLiveStreamClicked()
        fun onReloadStream() {}
    }

    @Inject lateinit var accountService: AccountRepository
    @Inject @get:JvmName("getAppContext") lateinit var context: Context
    @Inject lateinit var billingClient: SubscriptionRepository
    @Inject lateinit var liveStreamRepository: LiveStreamRepository2
    @Inject lateinit var appRepository: AppRepository
    @Inject lateinit var paperTrailLogger: PaperTrailLogger
    @Inject lateinit var appLogger: DiscipleLogger
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    lateinit var mSurface1: SurfaceViewWithAutoAR
    lateinit var mSurface2: SurfaceViewWithAutoAR
    lateinit var mVideoFrame: FrameLayout
    lateinit var mStreamInfo: TextView
    lateinit var mMediaPlayerInfo: TextView
    lateinit var mPlayerDebugText: TextView
    lateinit var mDebugBlock: LinearLayout
    lateinit var mLogLevelSpinner: Spinner
    lateinit var mPlayerDebugCheckbox: CheckBox
    lateinit var mBufferingProgress: View
    lateinit var liveStreamWrapper: FrameLayout
    lateinit var mPremiumLabel: TextView
    lateinit var mMediaPlayerInfoOverlay: View
    lateinit var mStreamingInfoOverlay: View
    lateinit var goLiveOverlay: View

    private var unbinder: Unbinder? = null
    /** The stream's player, once its address is known. */
    var player: DemoPlayer? = null

    private val viewModel: ExoPlayerViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ExoPlayerViewModel(CompositeLogger(appLogger, PaperTrailAdapter(paperTrailLogger, true)), liveStreamRepository, billingClient)
        }).get(ExoPlayerViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.appComponent.inject(this)
    }

    private val listener: ExoPlayerFragmentListener?
        get() = (parentFragment as? ExoPlayerFragmentListener) ?: (activity as? ExoPlayerFragmentListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_exoplayer2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        mBufferingProgress.visibility = View.GONE
        mPlayerDebugCheckbox.setOnCheckedChangeListener { _, checked -> mDebugBlock.visibility = if (checked) View.VISIBLE else View.GONE }
        liveStreamWrapper.setOnClickListener { if (viewModel.playerState.value == PlayerState.ShowNotAllowed) listener?.onLiveStreamClicked() }
        viewModel.listener = listener
        viewModel.playerState.observe(viewLifecycleOwner, Observer { showState(it) })
        viewModel.onStreamUrlReady.observe(viewLifecycleOwner, Observer { (_, url) -> mMediaPlayerInfo.text = url })
        viewModel.onStreamUrlReady.observe(viewLifecycleOwner, Observer { (_, url) -> preparePlayer(url) })
    }

    /** Plays the stream at [url] on the first surface; the view model's states follow the player's. */
    private fun preparePlayer(url: String) {
        player?.release()
        player = DemoPlayer(HlsSource(requireContext(), "User-Agent", url, HlsBandwidthMeter()), false).also {
            it.addListener(viewModel.playerListener)
            it.setSurface(mSurface1.holder.surface)
            it.setPlayWhenReady(true)
            it.prepare()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.attach()
    }

    override fun onPause() {
        viewModel.detach()
        super.onPause()
    }

    /** Shows what the player is in: buffering, the premium label, the "go live" overlay or the stream. */
    private fun showState(state: PlayerState) {
        showBuffering(state == PlayerState.ShowBuffering)
        mPremiumLabel.visibility = if (state == PlayerState.ShowNotAllowed) View.VISIBLE else View.GONE
        goLiveOverlay.visibility = if (state == PlayerState.ShowGoLive || state == PlayerState.ShowStreamReload) View.VISIBLE else View.GONE
        mStreamingInfoOverlay.visibility = if (state is PlayerState.ShowError) View.VISIBLE else View.GONE
        if (state is PlayerState.ShowError) mStreamInfo.setText(R.string.livestream_status_server_or_artist_issue_retrying)
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        unbinder?.unbind()
        super.onDestroyView()
    }

    fun showBuffering(buffering: Boolean) {
        mBufferingProgress.visibility = if (buffering) View.VISIBLE else View.GONE
    }

    fun onClickGoLive() {
        goLiveOverlay.visibility = View.GONE
        listener?.onReloadStream()
    }
}
