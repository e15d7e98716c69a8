/*
 * Runs an artist's live-broadcast screen. It asks for camera and audio permission, fetches a
 * stream id and broadcast application id from the repository, and builds a Broadcaster on that id.
 * It then runs an uplink test before the artist can enter standby and go live. In standby the
 * server is told and a countdown unlocks the live button. Once streaming, the broadcaster's id
 * triggers the go-live notice, stream messaging and viewer counting. Stop, back and pause all end
 * through stopBroadcasting. Shared flags (streaming, wasStandBy, testDone, loading,
 * isFetchingApplicationId) decide which step runs next, and retries are posted on one Handler that
 * onPause and onDestroy clear.
 */
package uk.co.valroro.domain.livechat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bambuser.broadcaster.BroadcastStatus
import com.bambuser.broadcaster.Broadcaster
import com.bambuser.broadcaster.CameraError
import com.bambuser.broadcaster.ConnectionError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_artist_broadcast_2.*
import rx.functions.Action1
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.animation.GlowAnimation
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.api.MessageServiceInstantiate
import app.pubnub.PubNubRepository
import uk.co.valroro.dialog.BandwidthDialogFragment
import uk.co.valroro.dialog.DiscipleProgressDialog
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import app.analytics2.DiscipleLogger
import app.analytics2.CompositeLogger
import app.analytics2.PaperTrailAdapter
import app.analytics2.PaperTrailLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toBasicError
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.ui.util.ViewModelFactory
import app.navigation.DialogFactory
import app.navigation.PermissionListener
import app.navigation.OrientationMonitor
import uk.co.valroro.ilovemeuni.R
import app.network.LongQueue
import app.network.NetworkStatus
import uk.co.valroro.livebroadcast.TestResult
import app.log.DebugLog
import app.stream.StreamController
import app.inject.livechat.ArtistBroadcastActivityVM
import app.connectivity.NetworkAvailability
import app.notification.SnackbarPresenter
import app.picker.ActivityRequestCode
import uk.co.valroro.util.AppLog
import javax.inject.Inject

/**
 * Serves as the VMProvider by handing out the lazily built viewModel through getVM. Its overrides
 * of the player-fragment and TestResult callbacks have empty bodies here.
 */
class ArtistBroadcastActivity2 : BaseActionBarActivity(), ExoPlayerFragment2.ExoPlayerFragmentListener,
        TestResult, VMProvider<ArtistBroadcastActivityVM> {

    companion object {

        /**
         * Result-intent extra that carries liveStreamIdForPost back to the caller when the artist
         * chooses to save the stream as a post.
         */
        val LIVESTREAM_ID = "livestream_id"

        val TAG = "LiveStreamArtist"

        /**
         * Kilobits per second. Any reading strictly below this value counts as POOR.
         */
        val CONNECTION_QUALITY_POOR_THRESHOLD = 128

        /**
         * Readings from POOR_THRESHOLD up to one below this value are AVERAGE, and this value and
         * above are GOOD.
         */
        val CONNECTION_QUALITY_GOOD_THRESHOLD = 256

        /**
         * Used both as the incoming intent extra read in onCreate and as the group extra of the
         * result intent in shouldSaveLiveStream.
         */
        const val GROUP_KEY_PARAM = "group_key_param"

        // Immersive sticky full screen that keeps a stable layout
        const val SYSTEM_UI_VISIBILITY = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        /**
         * The extra is put even when groupKey is null. onCreate then finds the key present and
         * reads null back, which leaves groupKey null.
         */
        fun create(activity: FragmentActivity, groupKey: String?) = Intent(activity, ArtistBroadcastActivity2::class.java).also {
            it.putExtra(GROUP_KEY_PARAM, groupKey)
        }

        /**
         * Maps a kbps reading to a band with exclusive upper bounds. For example, 100 gives POOR,
         * 128 and 200 give AVERAGE, and 256 or 5000 give GOOD. Negative readings also fall into
         * POOR.
         */
        internal fun getConnectionStatus(kbps: Long): ConnectionStatus {
            return when {
                kbps < CONNECTION_QUALITY_POOR_THRESHOLD -> {
                    AppLog.log("setConnectionStatus(Poor) : $kbps")
                    ConnectionStatus.POOR
                }
                kbps < CONNECTION_QUALITY_GOOD_THRESHOLD -> {
                    AppLog.log("setConnectionStatus(Average) : $kbps")
                    ConnectionStatus.AVERAGE
                }
                else -> {
                    AppLog.log("setConnectionStatus(Good) : $kbps")
                    ConnectionStatus.GOOD
                }
            }
        }

        /**
         * Entry point for callers holding a fragment. It resolves the host activity, which throws
         * if the fragment is not attached, and passes a StreamRequestLauncher built from the
         * fragment as the launch callback.
         */
        fun goLive(groupKey: String?, fragment: Fragment, liveStreamRepository: LiveStreamRepository2, logger: CompositeLogger) {
            val activity = fragment.requireActivity()
            goLive(groupKey, activity, liveStreamRepository, logger, StreamRequestLauncher(fragment))
        }

        /**
         * Checks connectivity first and returns early with a snackbar and an error log when
         * offline, so no progress dialog is ever shown in that case. Otherwise it shows the
         * progress dialog and calls initLiveStream on the io scheduler. The outcome is delivered
         * on the main thread to GoLiveResultHandler, which receives the dialog, activity, logger,
         * launch callback and group key.
         */
        private fun goLive(groupKey: String?,
                           activity: FragmentActivity,
                           repository: LiveStreamRepository2,
                           logger: CompositeLogger,
                           execute: (FragmentActivity, String?) -> Unit) {

            setStreaming(false)

            if (NetworkAvailability.isAnyNetworkConnected(activity).not()) {
                SnackbarPresenter(activity.findViewById<View>(android.R.id.content)).show("Can't Live Stream without connection")
                logger.error("GO LIVE", "No internet connection")
                return
            }

            val progress = DiscipleProgressDialog.newInstance(false)
            progress.show(activity.supportFragmentManager, "progress")

            repository.initLiveStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GoLiveResultHandler(progress, activity, logger, execute, groupKey))
        }

        private fun setStreaming(streaming: Boolean) {

        }

        /** Whether the stream of the last go-live is offered as a post when it ends. */
        internal var saveStreamPost = false
    }

    /**
     * Bands ordered from slowest to fastest, as returned by getConnectionStatus and rendered by
     * setConnectionStatus.
     */
    enum class ConnectionStatus {
        POOR,
        AVERAGE,
        GOOD
    }

    /**
     * This logger and paperTrailLogger are combined into liveStreamLogger. Both are filled by the
     * inject call in onAttachFragment.
     */
    @Inject
    lateinit var appLogger: DiscipleLogger

    @Inject
    lateinit var paperTrailLogger: PaperTrailLogger

    /**
     * Receives the stream lifecycle in order: prepareStream when standby is entered, beginStream
     * when the broadcast id arrives, and endStream or finishStream from stopBroadcasting.
     */
    @Inject
    lateinit var artistStreamMessenger: StreamController

    /**
     * Emits kbps readings that doSubscribes routes into setConnectionStatus.
     */
    @Inject
    lateinit var bandwidthSubject: LongQueue

    /**
     * Started in onResume and stopped in onPause. Its orientation values are fed to
     * handleOrientation.
     */
    @Inject
    lateinit var sensorOrientationChecker: OrientationMonitor

    /**
     * Every emission of the publish key runs MessageServiceInstantiate on the application, on the
     * main thread.
     */
    @Inject
    lateinit var pubNubRepository: PubNubRepository

    // View Elements
    @BindView(R.id.broadcast_surface_wrap)
    lateinit var broadcastSurfaceWrap: FrameLayout
    /**
     * Shown only in standby. It is disabled on entering standby and re-enabled when the
     * five-second countdown finishes.
     */
    @BindView(R.id.camera_live_button)
    lateinit var cameraLiveButton: ImageView
    /**
     * Visible whenever the screen is idle, which is the state that stopBroadcasting restores.
     */
    @BindView(R.id.camera_standby_button)
    lateinit var cameraStandbyButton: ImageView
    /**
     * Visible only while streaming.
     */
    @BindView(R.id.camera_stop_button)
    lateinit var cameraStopButton: ImageView
    @BindView(R.id.switch_camera_button)
    lateinit var switchCameraButton: ImageView
    /**
     * Shown only when a live reading, taken outside the bandwidth test, falls into POOR.
     */
    @BindView(R.id.connection_overlay)
    lateinit var connectionOverlay: View
    @BindView(R.id.flip)
    lateinit var flip: Button
    @BindView(R.id.glowing_live_indicator)
    lateinit var glowingLiveIndicator: View
    @BindView(R.id.nano_stats)
    lateinit var nanoStats: TextView
    @BindView(R.id.net_stats)
    lateinit var netStats: TextView
    @BindView(R.id.pubnub_message)
    lateinit var pubnubMessage: TextView
    @BindView(R.id.pubnub_state)
    lateinit var pubnubState: TextView
    /**
     * Hosts the repeating runnable that updates timeInStandBySecs. Callbacks are removed through
     * this view in goLive and onPause.
     */
    @BindView(R.id.standby_overlay)
    lateinit var standbyOverlay: View
    /**
     * First line of the bandwidth verdict. Its colour is red, yellow or green by band, and
     * testingConnectionStatus2 holds the second line.
     */
    @BindView(R.id.testing_connection_status)
    lateinit var testingConnectionStatus: TextView
    @BindView(R.id.testing_connection_status2)
    lateinit var testingConnectionStatus2: TextView
    @BindView(R.id.testing_overlay)
    lateinit var testingOverlay: View
    /**
     * Faded out in landscape and faded back in in portrait by handleOrientation, but only while
     * not streaming.
     */
    @BindView(R.id.this_way_up_overlay)
    lateinit var thisWayUpOverlay: View
    @BindView(R.id.time_in_stand_by_secs)
    lateinit var timeInStandBySecs: TextView
    @BindView(R.id.url_info)
    lateinit var urlInfo: TextView
    @BindView(R.id.viewers_count)
    lateinit var viewersCount: TextView
    /**
     * Shows the whole seconds left in the standby countdown. It is hidden when the countdown
     * finishes or on pause.
     */
    @BindView(R.id.waiting_period_for_stand_by)
    lateinit var waitingPeriodForStandBy: TextView

    /**
     * Replaced on every checkBandwidth call after dismissing the previous one, and dismissed in
     * onDestroy.
     */
    private var bandwidthDialogFragment: BandwidthDialogFragment? = null

    /**
     * Stays null until startTestOrCreateBroadcast receives an application id. Once it is set,
     * initStream reuses it instead of fetching a new stream.
     */
    var broadcaster: Broadcaster? = null

    /**
     * Set together with the broadcaster. The standby button refuses to act while this is still
     * null.
     */
    var applicationId: String? = null

    private lateinit var playback: View

    /**
     * Created on the main thread, so everything posted here runs on the UI thread. It carries the
     * network-stats poll, the delayed doSubscribes call and both retry lambdas.
     * removeCallbacksAndMessages(null) in onPause and onDestroy cancels all of them at once.
     */
    internal val handler = Handler()

    private var showPlayback: Boolean = false
    private var blockPubnub: Boolean = false

    /**
     * Read from the launch intent. Null means no specific group, and callers then fall back to
     * getLatestGroupKey when asking about posting.
     */
    internal var groupKey: String? = null

    /**
     * Delivered by the broadcaster observer. notifyGoLive only proceeds once both this value and
     * viewModel.streamId are set.
     */
    internal var broadcastId: String? = null

    /**
     * Captured in stopBroadcasting just before viewModel.streamId is cleared, so the post question
     * can still refer to the stream that just ended.
     */
    private var liveStreamIdForPost: String? = null

    /**
     * Set only by the permission success callback. Until then initStream logs and returns without
     * doing anything.
     */
    internal var hasPermissions: Boolean = false

    // Shows how long the artist has been waiting in standby
    private val runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            // Elapsed seconds use integer division. For example, entering at 10,000 ms and reading
            // at 13,500 ms shows "3 secs".
            timeInStandBySecs.text = "${(System.currentTimeMillis() - enterStandbyTime) / 1000} secs"
            // Reposts itself with a period under one second, so the shown count advances every
            // second. It runs until callbacks are removed from standbyOverlay.
            standbyOverlay.postDelayed(this, 900)
        }
    }

    /**
     * Set in enterStandby and used as the zero point of the standby timer.
     */
    internal var enterStandbyTime: Long = 0

    /**
     * Highest current-viewer count seen during this screen's life, narrowed from Long to Int.
     */
    internal var maxViewers: Int = 0

    /**
     * A single reused instance. The landscape branch of handleOrientation cancels it before
     * starting its own fade-out.
     */
    private val thisWayUpFadeInAnimation: AlphaAnimation = AlphaAnimation(0f, 1f)

    private lateinit var glowAnimation: GlowAnimation

    private var wasInterrupted: Boolean = false
    /**
     * True from goLive until stopBroadcasting. It makes back ask for confirmation, decides whether
     * stopBroadcasting calls finishStream, and freezes the orientation overlay.
     */
    private var streaming: Boolean = false
    /**
     * Set when standby is entered. stopBroadcasting uses it to send endStream once, then clears
     * it.
     */
    private var wasStandBy: Boolean = false

    /**
     * Set by checkBandwidth. While it is true, kbps readings from bandwidthSubject do not change
     * the status views or the overlay.
     */
    var isTesting: Boolean = false

    /**
     * Holds every messaging and repository subscription. unsubscribeAll swaps in a fresh instance
     * because a disposed composite immediately disposes anything added to it later.
     */
    private var messagingDisposable = CompositeDisposable()

    /**
     * Saved on the first flip so the playback view can return to its original layout after full
     * screen.
     */
    private lateinit var playbackLayoutParams: RelativeLayout.LayoutParams

    /**
     * Running standby countdown. It is cancelled and cleared in onPause.
     */
    private var standByCounter: CountDownTimer? = null

    /**
     * Becomes true when a reading is AVERAGE or GOOD. Until then startTestOrCreateBroadcast runs
     * the bandwidth test instead of starting a broadcast.
     */
    private var testDone: Boolean = false
    /**
     * Prevents a second createLiveStream request while one is in flight. It is reset on fetch
     * error and in onPause so a later attempt can run.
     */
    private var isFetchingApplicationId: Boolean = false
    /**
     * Mirrors the visibility of the full-screen loader. The standby button ignores presses while
     * it is true, and the landscape fade-out is skipped.
     */
    private var loading: Boolean = false

    private var startTime: Long = 0

    /**
     * Kept as a field so that the same lambda instance can be both posted to the handler and
     * removed from it. A retry prepares the stream without starting a broadcast.
     */
    internal var initStreamRetry: () -> Unit = {
        initStream(false)
    }

    /**
     * Same pattern as initStreamRetry. It is posted every 2 s after a failed go-live notice and
     * removed on success.
     */
    internal var notifyGoLiveRetry: () -> Unit = {
        notifyGoLive()
    }

    /**
     * Lazy, so the two injected loggers are read only when first used. stream and standby code
     * sets and clears its PaperTrailAdapter source to tag entries with the stream id.
     */
    val liveStreamLogger: CompositeLogger by lazy {
        CompositeLogger(appLogger, PaperTrailAdapter(paperTrailLogger, true))
    }

    /**
     * ViewModelProviders returns the existing instance across configuration changes. The factory,
     * and with it repository(), only runs when no instance exists yet.
     */
    internal val viewModel: ArtistBroadcastActivityVM by lazy {
        ViewModelProviders.of(this, ViewModelFactory { ArtistBroadcastActivityVM(liveStreamLogger, repository()) })
                .get(ArtistBroadcastActivityVM::class.java)
    }

    /**
     * Attached to the broadcaster when it is created. It forwards current viewer counts to the
     * view model and the on-screen counter.
     */
    private val viewerCountObserver = object : Broadcaster.ViewerCountObserver {

        override fun onCurrentViewersUpdated(currentViewers: Long) {
            DebugLog.debug("XXX", "on current viewers updated $currentViewers")
            DebugLog.log("PRESENCE_: $currentViewers")
            liveStreamLogger.log("User:${accountRepository().currentAccount()?.id},  occupancy: $currentViewers", true)
            viewModel.updateViewCounter(currentViewers)
            viewersCount.text = currentViewers.toString()
            // Keeps the peak. For example, updates of 3, 7 and 5 leave maxViewers at 7.
            if (currentViewers > maxViewers) {
                maxViewers = currentViewers.toInt()
            }
        }

        override fun onTotalViewersUpdated(totalViewers: Long) {
            DebugLog.debug("XXX", "on total viewers updated $totalViewers")
        }
    }

    private val broadcasterObserver = object : Broadcaster.Observer {

        // Stores the id before calling notifyGoLive because that call needs both this id and the
        // stream id. Messaging and viewer monitoring then start.
        override fun onBroadcastIdAvailable(id: String) {
            DebugLog.info("Bambuser", "Received broadcast id: $id")
            broadcastId = id
            notifyGoLive()
            startStreamingMessages()
            viewModel.startViewCounterMonitor()
        }

        override fun onBroadcastInfoAvailable(s: String, s1: String) {
            DebugLog.info("Bambuser", "Received broadcast info: $s, $s1")
        }

        override fun onCameraError(cameraError: CameraError) {
            DebugLog.info("Bambuser", "Received camera error: $cameraError")
            // Camera and connection errors both go through onError, which shows the message, stops
            // broadcasting and hides the loader.
            onError(BasicError(0, "Camera error"))
        }

        override fun onChatMessage(s: String) {
            DebugLog.info("Bambuser", "Received chat messsage: $s")
        }

        override fun onConnectionError(connectionError: ConnectionError, message: String?) {
            DebugLog.info("Bambuser", "Received connection error: $connectionError, $message")
            // Falls back to a generic text when the broadcaster gives no message.
            onError(BasicError(0, message ?: "Connection error"))
        }

        override fun onConnectionStatusChange(broadcastStatus: BroadcastStatus) {
            liveStreamLogger.info("Bambuser", "Received status change: $broadcastStatus")
            // Only RECONNECTING produces a toast. Every other status is just logged.
            if (broadcastStatus == BroadcastStatus.RECONNECTING) {
                showToast(R.string.no_internet_connection)
            }
        }

        override fun onCameraPreviewStateChanged() {
        }

        override fun onResolutionsScanned() {
        }

        override fun onStreamHealthUpdate(health: Int) {
        }
    }

    override fun getVM() = viewModel

    /**
     * Order matters here. The group key is read before init so createLiveStream gets it, and views
     * are bound before GlowAnimation wraps glowingLiveIndicator.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            if (it.hasExtra(GROUP_KEY_PARAM)) {
                groupKey = it.getStringExtra(GROUP_KEY_PARAM)
            }
        }

        setContentView(R.layout.activity_artist_broadcast_2)

        // The double-bang throws if the layout has no view with this id.
        findViewById<View>(R.id.actionbar_layout)!!.visibility = View.GONE

        // Keeps the display awake for the whole time the broadcast screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ButterKnife.bind(this)

        glowAnimation = GlowAnimation(glowingLiveIndicator)

        findViewById<View>(R.id.debug_stuff)!!.visibility = View.GONE

        // Starts the permission check. On success it continues into initStream(false).
        init()
        // The stream's control messages go out on the realtime service, which takes them with the community's publish key
        messagingDisposable.add(pubNubRepository.pubNubPublishKey.observeOn(AndroidSchedulers.mainThread())
                .subscribe { MessageServiceInstantiate().execute(application) })
        // Polls the network state into netStats every 5 s on the shared handler. It stops when the
        // handler's callbacks are cleared.
        handler.post(object : Runnable {
            override fun run() {
                netStats.text = NetworkStatus.getConnectionState(this@ArtistBroadcastActivity2).toString()
                handler.postDelayed(this, 5000)
            }
        })

        // Runs on the shared handler, so a pause within the first 100 ms cancels it.
        handler.postDelayed({
            doSubscribes()
        }, 100)
        hideSystemUI()
        switchCameraButton.visibility = View.VISIBLE
    }

    /**
     * Delivers configuration changes that the activity handles itself to the overlay logic.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig)
    }

    /**
     * onPause removed the camera surface and stopped everything, so this method rebuilds the
     * surface, resumes the broadcaster, restarts sensor listening and reattaches the view model.
     */
    override fun onResume() {
        DebugLog.trace()
        super.onResume()

        liveStreamLogger.info(TAG, "ArtistBroadcast View return from background")

        handleOrientation(resources.configuration)

        sensorOrientationChecker.startListening()

        // Sensor readings are wrapped in a Configuration so that handleOrientation treats them the
        // same way as real configuration changes.
        subscribe(sensorOrientationChecker.orientationObservable(), Action1<Int> { orientation ->
            val configuration = Configuration()
            configuration.orientation = orientation
            handleOrientation(configuration)
        }, Action1<Throwable>(::onError))

        fullScreenLoader(false)

        initSurface()

        broadcaster?.onActivityResume()

        viewModel.attach()
    }

    override fun onRestart() {
        DebugLog.trace()
        super.onRestart()
    }

    /**
     * Leaving the screen ends any standby or live stream through stopBroadcasting. A broadcast
     * therefore never continues in the background.
     */
    override fun onPause() {
        super.onPause()
        liveStreamLogger.info(TAG, "ArtistBroadcast stopped by onPause")

        handler.removeCallbacks(initStreamRetry)
        handler.removeCallbacks(notifyGoLiveRetry)
        // Passing null removes every pending callback and message, including the network-stats
        // poll and any retries, not just the two named ones.
        handler.removeCallbacksAndMessages(null)
        viewModel.stopViewerCounterMonitor()

        sensorOrientationChecker.stopListening()

        // Stops the standby timer and the countdown so neither touches views after pause.
        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE
        standByCounter?.cancel()
        waitingPeriodForStandBy.visibility = View.GONE
        standByCounter = null

        broadcaster?.onActivityPause()

        stopBroadcasting()

        viewModel.detach()
        // Clears the flag so that a fetch can start again after resume.
        isFetchingApplicationId = false
        // Removes the camera surface, which initSurface recreates in onResume.
        broadcast_surface_wrap.removeAllViews()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        bandwidthDialogFragment?.dismiss()
        bandwidthDialogFragment = null

        broadcaster?.onActivityDestroy()

        handler.removeCallbacks(notifyGoLiveRetry)
        handler.removeCallbacks(initStreamRetry)
        handler.removeCallbacksAndMessages(null)
        viewModel.stopViewerCounterMonitor()
    }

    /**
     * When wasInterrupted is set, shows a one-off notice that the stream ended and clears the flag
     * so the notice appears only once.
     */
    override fun onStart() {
        super.onStart()
        if (wasInterrupted) {
            liveStreamLogger.info(TAG, "ArtistBroadcast was interrupted by going to background")
            wasInterrupted = false
            AlertDialog.Builder(this)
                    .setView(DialogFactory.createTextView(this,
                            "Live stream has ended",
                            "Your live stream was ended automatically when the app was closed"))
                    .setPositiveButton(R.string.ok_button, null).show()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies the immersive flags whenever the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            val decorView = window.decorView
            decorView.systemUiVisibility = SYSTEM_UI_VISIBILITY
        }
    }

    /**
     * Permission results are passed to the shared permission handler, which resolves the listener
     * registered in checkPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHandler().handleMediaPermissionsReturnValue(null,
                this,
                requestCode, permissions, grantResults)
    }

    /**
     * Disposes the composite and then replaces it, so subscriptions added later are not disposed
     * immediately.
     */
    override fun unsubscribeAll() {
        super.unsubscribeAll()
        messagingDisposable.dispose()
        messagingDisposable = CompositeDisposable()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Fills the @Inject fields. This happens on fragment attach, so liveStreamLogger and the
        // other injected members are only ready from here on.
        DiscipleApplication.appComponent.inject(this)
        liveStreamLogger.info(TAG, "ArtistBroadcast View open, stream to group : $groupKey")
    }

    //_________________________________________________________________________________//
    //
    //                               Orientation changes
    //_________________________________________________________________________________//

    internal fun handleOrientation(newConfig: Configuration) {
        // Landscape while idle and not loading: the overlay fades from its current alpha to 0 over
        // 500 ms after a 1 s linger. Portrait while idle: it fades in over 200 ms after a 200 ms
        // delay. While streaming nothing happens.
        val fadeQuick = 200L
        val linger = 1000L
        val orientation = newConfig.orientation
        DebugLog.log(orientation)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !streaming && !loading) {
            thisWayUpFadeInAnimation.cancel()
            // Starting from the overlay's current alpha avoids a jump when a fade-in is cancelled
            // midway.
            val animateToInvisible = AlphaAnimation(thisWayUpOverlay.alpha, 0f)
            animateToInvisible.startOffset = linger
            animateToInvisible.duration = 500
            animateToInvisible.fillAfter = true
            thisWayUpOverlay.startAnimation(animateToInvisible)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !streaming) {
            thisWayUpFadeInAnimation.startOffset = fadeQuick
            thisWayUpFadeInAnimation.duration = fadeQuick
            thisWayUpFadeInAnimation.fillAfter = true
            thisWayUpOverlay.startAnimation(thisWayUpFadeInAnimation)
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = SYSTEM_UI_VISIBILITY
    }

    /**
     * Empties the wrapper, inflates a fresh surface layout into it and hands its SurfaceView to
     * the broadcaster. When the broadcaster is still null, the surface is only inflated, and
     * startTestOrCreateBroadcast calls this again once the broadcaster exists.
     */
    fun initSurface() {
        broadcast_surface_wrap.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.activity_exoplayer_bambuser, broadcast_surface_wrap, true)
        broadcaster?.setCameraSurface(view.findViewById<View>(R.id.surface_view) as SurfaceView)
    }

    private fun init() {
        DebugLog.trace()
        checkPermission()
    }

    /**
     * Requests camera and microphone together. Success sets hasPermissions and prepares the
     * stream, and failure shows a dialog that closes the screen.
     */
    private fun checkPermission() {
        val permissions = ArrayList<String>()
        permissions.add("android.permission.RECORD_AUDIO")
        permissions.add("android.permission.CAMERA")
        permissionHandler().handlePermission(this, permissions, ActivityRequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA,
                object : PermissionListener {
                    override fun onFailure() {
                        liveStreamLogger.error(TAG, "Permission fail")
                        showPermissionFail()
                    }

                    override fun onSuccess() {
                        liveStreamLogger.log(TAG, "Permission success")
                        hasPermissions = true
                        initStream(false)
                    }
                }, true)
    }

    internal fun showPermissionFail() {
        val builder = AlertDialog.Builder(this)
        // The only button finishes the activity, so the screen cannot be used without both
        // permissions.
        builder.setView(DialogFactory.createView(this, R.string.golive_title, R.string.golive_permission_rejected))
                .setPositiveButton(R.string.ok_button) { _, _ ->
                    finish()
                }
        DialogFactory.show(this, builder)
    }

    internal fun doSubscribes() {
        // Shows the name of each live stream state type in pubnubState on the main thread.
        messagingDisposable.addAll(repository().liveStreamStateSubject().observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            DebugLog.debug("XXX", "state changed $state")
            pubnubState.text = state.type.name
        })

        subscribe(bandwidthSubject.asObservable(), Action1<Long> { kbps ->
            setConnectionStatus(kbps, testingConnectionStatus, testingConnectionStatus2)
        }, Action1<Throwable>(::onError))
    }

    //_________________________________________________________________________________//
    //
    //                             Actual stream
    //_________________________________________________________________________________//

    internal fun goLive() {
        // Marks the screen as streaming, switches the buttons to the stop state, starts the glow,
        // stops the standby timer and calls initStream(true). With an existing broadcaster and a
        // passed test, that call starts the broadcast, and the broadcast id that follows triggers
        // notifyGoLive.
        DebugLog.trace()
        liveStreamLogger.log(TAG, "Start streaming")
        streaming = true
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.VISIBLE
        glowingLiveIndicator.visibility = View.VISIBLE

        glowAnimation.start()

        standbyOverlay.removeCallbacks(runnable)
        standbyOverlay.visibility = View.GONE

        initStream(true)

        startTime = System.currentTimeMillis()
        testingConnectionStatus.visibility = View.VISIBLE
        testingConnectionStatus2.visibility = View.VISIBLE
    }

    internal fun initStream(startBroadcasting: Boolean) {
        // Three paths. Without permission it returns. With a broadcaster it goes straight to
        // test-or-start. Otherwise, unless a fetch is already running, it creates a live stream
        // and then builds the broadcaster from the returned application id.
        if (!hasPermissions) {
            liveStreamLogger.log(TAG, "Go live fail, no permission to stream")
            return
        }
        if (broadcaster != null) {
            liveStreamLogger.log(TAG, "have broadcaster, use it")
            startTestOrCreateBroadcast(null, startBroadcasting)
        } else if (!isFetchingApplicationId) {
            liveStreamLogger.log(TAG, "Does not have broadcaster, fetch application Id")
            isFetchingApplicationId = true
            fullScreenLoader(true)
            // Results of the fold's error side go to InitStreamErrorForwarder. On success, any
            // pending retry is cancelled, the loader is hidden, the stream id is stored on the
            // view model and used as the log source, and then test-or-start runs.
            messagingDisposable.add(repository().createLiveStream(groupKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        result.fold(InitStreamErrorForwarder(this), { response ->
                            handler.removeCallbacks(initStreamRetry)
                            fullScreenLoader(false)
                            viewModel.streamId = response.streamId
                            val paperTrailAdapter = liveStreamLogger.loggers.filterIsInstance<PaperTrailAdapter>().firstOrNull()
                            paperTrailAdapter?.setSource(viewModel.streamId?.toString())
                            liveStreamLogger.log(TAG, "Broadcaster application Id fetched "
                                    + viewModel.streamId + " "
                                    + groupKey + " "
                                    + response.broadcastApplicationId + ", start broadcast")
                            startTestOrCreateBroadcast(response.broadcastApplicationId, startBroadcasting)
                        })
                    }, {
                        // Thrown errors go through initStreamError, which reports the failure and
                        // schedules initStreamRetry in 10 s.
                        initStreamError(it.toBasicError())
                    }))
        }
    }

    internal fun startTestOrCreateBroadcast(applicationId: String?, startBroadcasting: Boolean) {
        // The broadcaster is created at most once, only when none exists and an id is given. Calls
        // with a null id, as from initStream's existing-broadcaster path, skip straight to the
        // test check.
        if (broadcaster == null && applicationId != null) {
            this.applicationId = applicationId
            broadcaster = Broadcaster(this, applicationId, broadcasterObserver)
            initSurface()
            // onActivityResume is called here because the broadcaster may be created after this
            // activity's onResume has already run.
            broadcaster?.onActivityResume()
            broadcaster?.setViewerCountObserver(viewerCountObserver)
        }
        // Example: the first call with an id and false creates the broadcaster and runs the test.
        // After an AVERAGE result, goLive's call with null and true starts the broadcast.
        if (!testDone) {
            checkBandwidth()
        } else if (startBroadcasting) {
            broadcaster?.startBroadcast()
        }
    }

    /**
     * Replaces any open bandwidth dialog with a non-cancelable one, blocks live kbps handling
     * through isTesting, and asks the broadcaster for an uplink test.
     */
    private fun checkBandwidth() {
        bandwidthDialogFragment?.dismiss()
        bandwidthDialogFragment = BandwidthDialogFragment(null)
        bandwidthDialogFragment?.isCancelable = false
        bandwidthDialogFragment?.show(supportFragmentManager, "bandwidth")
        isTesting = true
        broadcaster?.startUplinkTest()
    }

    /**
     * Safe to call repeatedly. The messenger calls run only for the flags that are set, and each
     * flag is cleared after use. The UI is always reset to the idle standby-button state. If both
     * flags are set, endStream and then finishStream both run.
     */
    internal fun stopBroadcasting() {

        viewModel.stopViewerCounterMonitor()

        liveStreamLogger.log(TAG, "stopBroadcasting", true)

        if (wasStandBy) {

            liveStreamLogger.log(TAG, "stopBroadcasting: was in standby", true)

            artistStreamMessenger.endStream()
            wasStandBy = false
        }

        if (streaming) {
            liveStreamLogger.log(TAG, "stopBroadcasting: was streaming", true)

            artistStreamMessenger.finishStream()
            streaming = false
            // Must be read before streamId is cleared on the next line, otherwise the post
            // question would have no id.
            liveStreamIdForPost = viewModel.streamId?.toString()
            viewModel.streamId = null

            val paperTrailAdapter: PaperTrailAdapter? = liveStreamLogger.loggers.filterIsInstance<PaperTrailAdapter>().firstOrNull()
            paperTrailAdapter?.setSource(null)
            // Clears the log source and stops the broadcaster only on the streaming path. Standby
            // alone leaves the broadcaster running its preview.
            broadcaster?.stopBroadcast()
        }

        testingOverlay.visibility = View.GONE
        connectionOverlay.visibility = View.GONE
        cameraStandbyButton.visibility = View.VISIBLE
        cameraLiveButton.visibility = View.GONE
        cameraStopButton.visibility = View.GONE
        glowingLiveIndicator.visibility = View.GONE

        glowAnimation.stop()

        switchCameraButton.visibility = View.VISIBLE
        testingConnectionStatus.visibility = View.GONE
        testingConnectionStatus2.visibility = View.GONE
    }

    internal fun notifyGoLive() {
        // Does nothing until both the stream id and the broadcast id are known. Whichever arrives
        // last effectively triggers the notice.
        if (viewModel.streamId != null && broadcastId != null) {
            liveStreamLogger.log(TAG, "Notify go live: $" + viewModel.streamId + " "
                    + groupKey + " "
                    + broadcastId)
            messagingDisposable.add(repository().streamGoLive(viewModel.streamId ?: 0L, true, broadcastId ?: "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        result.fold(GoLiveErrorForwarder(this), { _ ->
                            liveStreamLogger.log(TAG, "Notify go live success")
                            liveStreamLogger.log(TAG, "goLive", true)
                            // Cancels a retry that may already be queued from an earlier failure.
                            handler.removeCallbacks(notifyGoLiveRetry)
                        })
                    }, ::onNotifyGoLiveError))
        }
    }

    fun onNotifyGoLiveError(error: Throwable) {
        onNotifyGoLiveError(error.toBasicError())
    }

    fun onNotifyGoLiveError(error: BasicError) {
        liveStreamLogger.error(TAG, "OnNotifyGoLive error ${error.errorMessage}", error.exception)
        // Retries every 2 s using the shared lambda. onPause and onDestroy remove it.
        handler.postDelayed(notifyGoLiveRetry, 2000)
    }

    internal fun startStreamingMessages() {
        liveStreamLogger.info(TAG, "ArtistBroadcast cstart streaming message")
        // Starts messaging with the view model's stream id as a string, which is null if no id has
        // been stored yet.
        artistStreamMessenger.beginStream(viewModel.streamId?.toString())
    }

    //_________________________________________________________________________________//
    //
    //                             stand by stuff
    //_________________________________________________________________________________//

    /** Whether the go-live button can be used. */
    fun setBroadcastingEnabled(enabled: Boolean) {
        cameraLiveButton.isEnabled = enabled
    }

    /**
     * Without a stream id, one is created first and CreateStreamResultHandler takes over.
     * Otherwise the server is told about standby and StandByResultHandler receives the result.
     * Errors from either path go to onStandByError or fetchStreamError, which both end in onError.
     */
    internal fun tryEnterStandby(groupKey: String?, pushEnabled: Boolean) {
        if (viewModel.streamId == null) {
            liveStreamLogger.info(TAG, "ArtistBroadcast can't go to standby no stream Id, fetching stream Id")
            fetchStreamId(groupKey, pushEnabled)
            return
        }
        liveStreamLogger.info(TAG, "ArtistBroadcast notify backed, artist in standby")

        fullScreenLoader(true)
        messagingDisposable.addAll(repository().sendStandBy(viewModel.streamId ?: 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StandByResultHandler(this, groupKey, pushEnabled), Consumer<Throwable>(::onStandByError)))
    }

    private fun fetchStreamId(groupKey: String?, pushEnabled: Boolean) {

        fullScreenLoader(true)

        liveStreamLogger.info(TAG, "ArtistBroadcast fetching livestream Id")

        messagingDisposable.add(repository().createLiveStream(groupKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreateStreamResultHandler(this, groupKey, pushEnabled), Consumer<Throwable> {
                    fetchStreamError(it.toBasicError())
                }))
    }

    /**
     * Tags the logs with the stream id, shows the live button (disabled) with its countdown,
     * prepares messaging, sets wasStandBy for stopBroadcasting, and starts the elapsed-time
     * runnable from now.
     */
    internal fun enterStandby(streamId: String?, groupKey: String?, pushEnabled: Boolean) {
        val paperTrailAdapter = liveStreamLogger.loggers.filterIsInstance<PaperTrailAdapter>().firstOrNull()
        paperTrailAdapter?.setSource(streamId)
        liveStreamLogger.info(TAG, "ArtistBroadcast in standby: $streamId $groupKey")
        waitingPeriodForStandBy.visibility = View.VISIBLE
        cameraStandbyButton.visibility = View.GONE
        cameraLiveButton.visibility = View.VISIBLE
        cameraStopButton.visibility = View.GONE
        switchCameraButton.visibility = View.VISIBLE
        createLivestream(streamId, groupKey, pushEnabled)
        wasStandBy = true
        standbyOverlay.visibility = View.VISIBLE
        enterStandbyTime = System.currentTimeMillis()
        standbyOverlay.post(runnable)
        cameraLiveButton.isEnabled = false
        liveStreamLogger.log(TAG, "enterStandby", true)
        liveStreamLogger.info(TAG, "ArtistBroadcast start standby counter")
        // Going live is only allowed once the standby countdown has finished
        standByCounter = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                waitingPeriodForStandBy.visibility = View.GONE
                cameraLiveButton.isEnabled = true
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                waitingPeriodForStandBy.text = (millisUntilFinished / 1000).toString()
            }
        }.start()
    }

    private fun createLivestream(streamId: String?, groupKey: String?, pushEnabled: Boolean) {
        liveStreamLogger.info(TAG, "ArtistBroadcast create livestream session(init pubnub)")
        // The messenger is given the stream id and group key before any broadcast starts.
        artistStreamMessenger.prepareStream(streamId, groupKey)
    }

    //_________________________________________________________________________________//
    //
    //                              onError
    //_________________________________________________________________________________//

    internal fun onStandByError(error: Throwable) {
        onStandByError(error.toBasicError())
    }

    internal fun onStandByError(error: BasicError) {
        // Logs the standby failure with its exception before the shared error handling.
        liveStreamLogger.error(TAG, "OnStandbyError: ${error.errorMessage}", error.exception)
        onError(error)
    }

    internal fun fetchStreamError(error: BasicError) {
        onError(error)
    }

    internal fun initStreamError(error: BasicError) {
        onError(error)
        // onError runs first. Clearing the flag then lets the retry posted for 10 s later start a
        // new fetch.
        isFetchingApplicationId = false
        handler.postDelayed(initStreamRetry, 10000)
    }

    override fun onError(th: Throwable) {
        onError(th.toBasicError())
    }

    /**
     * Every error path ends here. The message is shown, any standby or stream is torn down, and
     * the loader is hidden.
     */
    fun onError(error: BasicError) {
        liveStreamLogger.error(TAG, "Init stream error ${error.errorMessage}", error.exception)
        showErrorMessage(error.errorMessage)
        stopBroadcasting()
        fullScreenLoader(false)
    }

    internal fun fullScreenLoader(loading: Boolean) {
        // When hiding, orientation is re-evaluated because the landscape fade-out is skipped while
        // loading.
        this.loading = loading
        if (loading) {
            progress_bar_container.visibility = View.VISIBLE
        } else {
            progress_bar_container.visibility = View.GONE
            handleOrientation(resources.configuration)
        }
    }

    //_________________________________________________________________________________//
    //
    //                               Connection status
    //_________________________________________________________________________________//

    internal fun setConnectionStatus(kbps: Long, testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
        // Readings are ignored while isTesting is set. POOR also shows the warning overlay, and
        // the second line uses the non-test text.
        if (!isTesting) {
            val connectionStatus = getConnectionStatus(kbps)
            connectionOverlay.visibility = if (connectionStatus == ConnectionStatus.POOR) View.VISIBLE else View.GONE
            setConnectionStatus(false, connectionStatus, testingConnectionStatus, testingConnectionStatus2)
        }
    }

    /**
     * connectionTest only changes the second POOR line. AVERAGE and GOOD mark the test as done,
     * but POOR does not, so the next initStream repeats the test.
     */
    fun setConnectionStatus(connectionTest: Boolean, connectionStatus: ConnectionStatus,
                            testingConnectionStatus: TextView, testingConnectionStatus2: TextView) {
        when (connectionStatus) {
            ConnectionStatus.POOR -> {
                testingConnectionStatus.setText(R.string.bandwidth_poor1)
                testingConnectionStatus2.setText(if (connectionTest) R.string.bandwidth_poor2conntest else R.string.bandwidth_poor2)
                testingConnectionStatus.setTextColor(Color.RED)
            }
            ConnectionStatus.AVERAGE -> {
                testingConnectionStatus.setText(R.string.bandwidth_average1)
                testingConnectionStatus2.setText(R.string.bandwidth_average2)
                testingConnectionStatus.setTextColor(Color.YELLOW)
                testDone = true
            }
            ConnectionStatus.GOOD -> {
                testingConnectionStatus.setText(R.string.bandwidth_good1)
                testingConnectionStatus2.setText(R.string.bandwidth_good2)
                testingConnectionStatus.setTextColor(Color.GREEN)
                testDone = true
            }
        }
    }

    override fun fail() {
    }

    override fun onShittyNetworkDetected() {
    }

    override fun onLiveStreamClicked() {
    }

    override fun showNotificationBannerWallPost(pn: DeepLinkArguments?) {
    }

    override fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {
    }

    //_________________________________________________________________________________//
    //
    //                              Saving the stream
    //_________________________________________________________________________________//

    internal fun askWhetherToPostStream() {
        // Falls back to the latest group when the screen was opened without one, and bolds the
        // group name inside the question.
        val groupName = getGroupName(groupKey ?: getLatestGroupKey())
        val text = getString(R.string.livestream_post_stream_to_groups, groupName)
        val message = boldWordInText(text, groupName)
        liveStreamLogger.log(TAG, "Ask to post stream $liveStreamIdForPost to $groupName ($groupKey)", true)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.livestream_live_streaming_title)
                .setMessage(message)
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    shouldSaveLiveStream(true)
                }
                .setNegativeButton(R.string.no_button) { _, _ ->
                    shouldSaveLiveStream(false)
                }
        DialogFactory.show(this, builder)
    }

    /**
     * Yes returns RESULT_OK with the ended stream's id and the group key (or the latest group
     * key). No returns RESULT_CANCELED with an empty intent. The screen finishes either way.
     */
    internal fun shouldSaveLiveStream(save: Boolean) {
        val intent = Intent()
        liveStreamLogger.log(TAG, "Saving as post $liveStreamIdForPost? => $save")
        if (save) {
            intent.putExtra(LIVESTREAM_ID, liveStreamIdForPost)
            intent.putExtra(GROUP_KEY_PARAM, groupKey ?: getLatestGroupKey())
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
    }

    //_______________________________________________________________________________________//
    //
    //                                      Buttons
    //_______________________________________________________________________________________//

    override fun onBackPressed() {
        // While streaming, back asks for confirmation. Confirming stops the stream, then on a
        // later main-loop turn asks about posting and re-runs initStream(false), which repeats the
        // bandwidth test if it had not passed.
        if (streaming) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Are you sure you want to end this live stream?")
                    .setPositiveButton(R.string.ok_button) { _, _ ->
                        stopBroadcasting()
                        Handler().post {
                            askWhetherToPostStream()
                            initStream(false)
                        }
                    }
                    .setNegativeButton(R.string.cancel_button, null)
            DialogFactory.show(this, builder)
        } else {
            liveStreamLogger.info(TAG, "ArtistBroadcast exit by back button")
            super.onBackPressed()
        }
    }

    @OnClick(R.id.camera_live_button)
    fun onCameraLiveButton() {

        // Offline taps only show a toast. Online taps ask for confirmation before goLive runs.
        if (!NetworkAvailability.isAnyNetworkConnected(this)) {
            showToast(R.string.golive_error_offline)
            return
        }

        liveStreamLogger.log(TAG, "Go live clicked, show popup")

        val builder = AlertDialog.Builder(this)
        builder.setView(DialogFactory.createView(this, R.string.golive_title, R.string.golive_content))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    goLive()
                    // Hides the orientation hint at once, since handleOrientation leaves it
                    // untouched while streaming.
                    thisWayUpOverlay.alpha = 0f
                }
                .setNegativeButton(R.string.no_button) { _, _ -> }
        DialogFactory.show(this, builder)
    }

    @OnClick(R.id.camera_standby_button)
    fun onCameraStandbyButton() {

        liveStreamLogger.info(TAG, "ArtistBroadcast go to stand by pressed")

        // A null applicationId means no broadcaster has been built yet, and that case is reported
        // with the same offline message.
        if (!NetworkAvailability.isAnyNetworkConnected(this) || applicationId == null) {
            showToast(R.string.standby_error_offline)
            return
        }
        if (this.loading) {
            liveStreamLogger.info(TAG, "ArtistBroadcast go to stand by press ignored, not ready")
            return
        }

        val builder = AlertDialog.Builder(this)
        // Reads the notification preference, treating it as on when never set.
        val isNotifyOnPreference = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.prefs_pn_notification_option), true)

        val userGroupName = getGroupName(groupKey)
        val message: CharSequence

        // Picks one of four texts. No group gives a plain text, with or without the checkbox
        // wording. With a group, the group name is bolded, for example "Fans" inside a sentence
        // about notifying Fans.
        if (groupKey == null && !isNotifyOnPreference) {
            message = getString(R.string.standby_description_with_option)
        } else if (groupKey == null && isNotifyOnPreference) {
            message = getString(R.string.standby_description)
        } else if (groupKey != null && !isNotifyOnPreference) {
            val preText = getString(R.string.standby_description_with_option_group, userGroupName)
            message = boldWordInText(preText, userGroupName)
        } else if (groupKey != null && isNotifyOnPreference) {
            val preText = getString(R.string.standby_description_group, userGroupName)
            message = boldWordInText(preText, userGroupName)
        } else {
            message = getString(R.string.standby_description)
        }

        liveStreamLogger.info(TAG, "ArtistBroadcast show you are going to standby popup -  group $userGroupName")

        // A one-element array, so MultiChoiceListener can record the checkbox state that the
        // positive button reads. It starts true, so notifications are sent when the preference is
        // on and no checkbox is shown.
        val sendNotification = booleanArrayOf(true)

        DialogFactory.createTextView(this, getString(R.string.standby_title), message)
                .let {
                    builder.setView(it)

                    if (!isNotifyOnPreference) {
                        builder.setMultiChoiceItems(
                                arrayOf("Send notification"),
                                booleanArrayOf(true),
                                MultiChoiceListener(
                                        sendNotification))
                    }

                    builder.setPositiveButton(R.string.standby) { _, _ ->
                        tryEnterStandby(groupKey, sendNotification[0])
                    }
                    builder.setNegativeButton(R.string.cancel_button) { _, _ -> }

                    DialogFactory.show(this, builder)
                }
    }

    @OnClick(R.id.camera_stop_button)
    fun onStopCameraButton() {
        val builder = AlertDialog.Builder(this)
        builder.setView(DialogFactory.createTextView(this, "Stop", "Do you want to stop broadcasting?"))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    liveStreamLogger.info(TAG, "ArtistBroadcast stopped broadcast by clicking stop")
                    // Unlike back, stopping here does not prepare a new stream afterwards. The
                    // post question is posted to run after this dialog callback returns.
                    stopBroadcasting()
                    Handler().post {
                        askWhetherToPostStream()
                    }
                }
                .setNegativeButton(R.string.no_button) { _, _ -> }
        DialogFactory.show(this, builder)
    }

    @OnClick(R.id.switch_camera_button)
    fun onSwitchCameraButton() {
        liveStreamLogger.info(TAG, "ArtistBroadcast switch camera")
        broadcaster?.switchCamera()
    }

    @OnClick(R.id.flip)
    fun flip() {
        // Toggles the playback view between full screen and its saved layout. It does nothing
        // while playback has not been set.
        if (!::playback.isInitialized) {
            return
        }
        showPlayback = !showPlayback
        if (!::playbackLayoutParams.isInitialized) {
            playbackLayoutParams = playback.layoutParams as RelativeLayout.LayoutParams
        }
        playback.layoutParams = when {
            showPlayback -> RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            else -> playbackLayoutParams
        }
    }

    @OnClick(R.id.toggle_pubnub)
    fun togglePubnub(togglePubnub: View) {
        // Flips the flag and shades the toggle darker red when it is on, grey when it is off.
        blockPubnub = !blockPubnub
        togglePubnub.setBackgroundColor(if (blockPubnub) Color.rgb(80, 40, 40) else Color.rgb(80, 80, 80))
    }

    @OnClick(R.id.toggle_streaming)
    fun toggleStreaming() { }

    //_________________________________________________________________________________//
    //
    //                              Groups
    //_________________________________________________________________________________//

    private fun boldWordInText(text: String, value: String?): CharSequence {
        // Bolds only the first occurrence. For example, in "Post to Fans?" with "Fans", start is 8
        // and end is 12. A missing word gives an unstyled span, and a null value returns the text
        // unchanged.
        if (value != null) {
            val span = SpannableString(text)
            val start = text.indexOf(value)
            val end = value.length + start
            if (start != -1) {
                span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return span
        }
        return text
    }

    fun getGroupName(key: String?): String? {

        // Returns null when there is no account, no groups or no group with this key.
        return accountRepository().currentAccount()?.groups
                ?.firstOrNull { group -> group.key == key }
                ?.name
    }

    private fun getLatestGroupKey(): String? {

        val account = accountRepository().currentAccount()
        var groupKey: String? = null
        // Prefers the locally stored key of the latest post, then the account's first group, and
        // otherwise returns null.
        if (localDataStorage().getLatestPostGroupKey() != null) {
            groupKey = localDataStorage().getLatestPostGroupKey()
        } else if (account?.groups != null && !account.groups!!.isEmpty()) {
            groupKey = account.groups!![0].key
        }
        return groupKey
    }
}
