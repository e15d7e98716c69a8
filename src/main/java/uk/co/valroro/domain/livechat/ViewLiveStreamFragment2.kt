/*
 * Hosts the live stream screen, whose layout holds player and chat child fragments, and drives its
 * window, orientation and view model. onCreate injects dependencies, clears the group cache and
 * locks the stream id from the arguments; onDestroy unlocks it and forces portrait. The view
 * model, built lazily through a factory, subscribes to stream state in onResume and detaches in
 * onPause, while the keep-screen-on flag is set and cleared at the same two points. Landscape
 * configuration changes set the window fullscreen flag, and a successful purchase result tells
 * both child fragments that billing is ready.
 */
package uk.co.valroro.domain.livechat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import app.analytics.AnalyticsTracker
import app.analytics2.DiscipleLogger
import app.analytics2.CompositeLogger
import app.analytics2.PaperTrailLogger
import app.billing.BillingReadyListener
import app.groups.convert.GroupRepository
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.kernel.ext.WithCustomBottomBarColor
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.v2.paywall.PurchaseActivityV2
import app.ui.fragment.BaseFragment2
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.listeners.UiRefreshListener
import app.log.DebugLog
import app.inject.livechat.ViewLiveStreamViewModel
import app.picker.ActionBarSettings

class ViewLiveStreamFragment2 : BaseFragment2(), View.OnSystemUiVisibilityChangeListener,
    ExoPlayerFragment2.ExoPlayerFragmentListener, UiRefreshListener, VMProvider<ViewLiveStreamViewModel>, WithCustomBottomBarColor {

    @Inject
    lateinit var appLogger: DiscipleLogger

    @Inject
    lateinit var remoteLogger: PaperTrailLogger

    @Inject
    lateinit var liveStreamRepository2: LiveStreamRepository2

    @Inject
    lateinit var groupRepository: GroupRepository

    @Inject
    lateinit var liveStreamTracker3: AnalyticsTracker

    private var rootView: View? = null
    private var landscape: Boolean = false

    /**
     * Lazy because appLogger is a lateinit field filled by injection in onCreate; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    val logger: CompositeLogger by lazy {
        CompositeLogger(appLogger)
    }

    /**
     * The factory lambda runs only when this fragment's ViewModelStore has no instance yet, so a
     * configuration change reuses the existing view model instead of building a new one.
     */
    private val viewModel: ViewLiveStreamViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            ViewLiveStreamViewModel(
                logger,
                liveStreamRepository2,
                subscriptionRepository(),
                appConfig()
            )
        }).get(ViewLiveStreamViewModel::class.java)
    }

    val TAG: String = "ViewLiveStream"

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.createBare(false).apply {
            toolBarEnabled = false
        }
    }

    override fun onRefresh() {
        logger.info("Refreshing")
    }

    override fun onShittyNetworkDetected() {
        logger.debug(TAG, "Bad connection")
        // Called by the player fragment on a poor connection; the view model decides what
        // scheduling the stream killer means.
        viewModel.scheduleStreamKiller()
    }

    /**
     * Only RESULT_OK with the purchase-completed extra set to true notifies the children; a child
     * missing from its container, or not a BillingReadyListener, is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val showPlayer = data!!.getBooleanExtra(PurchaseActivityV2.purchaseCompletedExtra(), false)
            if (showPlayer) {
                val f = childFragmentManager.findFragmentById(R.id.liveStreamPlayer)
                if (f is BillingReadyListener) {
                    f.onBillingReady()
                }
                val f2 = childFragmentManager.findFragmentById(R.id.liveStreamChat)
                if (f2 is BillingReadyListener) {
                    f2.onBillingReady()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.debug(TAG, "Orientation change " + newConfig.orientation)

        // The flag lives on the activity's window, so it outlasts this fragment unless cleared,
        // which onDetach also does.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches the lateinit fields, including the lazy logger and
        // viewModel.
        DiscipleApplication.appComponent.inject(this)
        groupRepository.clearCache()

        val streamId = arguments?.getString("ARG_ID")
        // A null or empty id takes no lock, so onDestroy still calls unlockStream without a
        // matching lock.
        if (streamId != null && streamId.isNotEmpty()) {
            liveStreamRepository2.lockStream(streamId)
            DebugLog.getLevelForTag("XXX", "lock stream id $streamId")
        } else {
            DebugLog.getLevelForTag("XXX", "stream id nnot provided")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Full sensor lets the player rotate freely while this view exists; onDestroy switches
        // back to portrait.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
        this.logger.debug(TAG, "View Opened")
        return inflater.inflate(R.layout.activity_liveview, container, false)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroy() {
        super.onDestroy()
        // Releases the lock taken in onCreate for the argument stream id.
        liveStreamRepository2.unlockStream()
        //Ensure requestedOrientation is reset following destruction of view
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The decor view of the host activity's window is what reports system UI visibility
        // changes to this listener.
        rootView = activity?.window?.decorView

        rootView?.setOnSystemUiVisibilityChangeListener(this)
        setBottomBarVisibility(View.INVISIBLE)

    }

    override fun onDetach() {
        super.onDetach()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onPause() {
        super.onPause()
        logger.debug(TAG, "View paused")
        // Paired with subscribeToStreamState in onResume, so state updates flow only while the
        // fragment is resumed.
        viewModel.detach()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        logger.debug(TAG, "View resumed")
        viewModel.subscribeToStreamState()
        val activity: Activity? = activity
        if (activity is BaseActionBarActivity) {
            // Hides the toolbar, clears its title, then shows it again.
            with(activity) {
                hideToolbar()
                setToolbarTitle(null)
                showToolbar()
            }
        }

        // Keeps the display awake only between onResume and onPause.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Zero means no system UI flags are set, i.e. the bars have reappeared; landscape is
        // checked again after the 3000 ms delay because it may have changed meanwhile.
        if (visibility == 0 && landscape) {
            rootView?.postDelayed({
                if (landscape) {
                    rootView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }, 3000)
        }
    }

    override fun onLiveStreamClicked() {
        // Subscribers get no action here; anyone else is shown the paywall.
        if (!subscriptionRepository().isSubscribed()) {
            showPaywall()
        }

    }

    override fun getVM(): ViewLiveStreamViewModel {
        return viewModel
    }

    override fun bottomBarColorBackground(): Int {
        // Black, matching the full-screen player instead of the app's normal bottom bar colour.
        return Color.BLACK
    }

    companion object

}
