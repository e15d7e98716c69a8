package app.functions

import account.auth.NotificationsRepository
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.billing.BillingRepository
import app.billing.android.BillingFlowFactory
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepository2
import app.picker.ActionBarSettings
import app.picker.SearchType
import app.navigation.AppNavigator
import app.ui.fragment.BaseFragment2
import app.ui.fragment.StartupListener
import uk.co.valroro.ui.common.LeftIconMode
import uk.co.valroro.ilovemeuni.R
import app.image.GlideImageDisplayer2
import app.notification.SnackbarPresenter
import app.repository.store.StartupRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.google.android.material.snackbar.Snackbar
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.deeplink.DeepLinkRequestType
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.service.datastore.LocalDataStorage
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse

/**
 * Base of the screens with the app bar: the app configuration, the account, the push/link parser,
 * the Rx disposables of the screen and the start-up state (unread counts) refreshed on each resume. These are the
 * screens that stay, so they watch for upgrades: not the splash, which closes at once and would take the soft prompt.
 */
abstract class BaseActionBarActivity : BaseActivity() {

    @Inject
    lateinit var mRepo: AppRepository

    @Inject
    lateinit var mAccountRepository: AccountRepository

    @Inject
    lateinit var mPushNotificationsParser: DeepLinkExecutor

    @Inject
    lateinit var mStartupRepository: StartupRepository

    /** Unread counts and incoming messages pushed to this user. */
    @Inject
    lateinit var mUserUpdatesRepo: NotificationsRepository

    @Inject
    lateinit var mLocalDataStorage: LocalDataStorage

    @Inject
    lateinit var mSubscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var mLiveStreamRepository: LiveStreamRepository2

    @Inject
    lateinit var mBillingFlowFactory: BillingFlowFactory

    /** Connects to the store when the screen first uses it; [onDestroy] disconnects. */
    private val billingConnection = lazy { mBillingFlowFactory.createFlow(this).also { it.connect() } }

    /** This screen's connection to the store, where subscriptions and products are bought. */
    val billingRepository: BillingRepository by billingConnection

    val subscriptionSource: BillingRepository
        get() = billingRepository

    fun billingManager(): BillingRepository = billingRepository

    /** Tells the user there is no connection; null when the screen has no content view yet. */
    fun networkNotifier(): SnackbarPresenter? = findViewById<View>(android.R.id.content)?.let { SnackbarPresenter(it) }

    /** Loads the images of the lists of this screen. */
    fun imageLoader(): GlideImageDisplayer2 = GlideImageDisplayer2

    val subscriptionManager: BillingRepository
        get() = billingRepository

    private var compositeDisposable = CompositeDisposable()

    /** The pushes that arrive while this screen is in front, shown as in-app banners. */
    private var pushBanners: Disposable? = null

    val compositeDisposables: CompositeDisposable
        get() = compositeDisposable

    val appRepository: AppRepository
        get() = mRepo

    /** What the app bar shows now; setting it applies it. */
    var actionBarSettings: ActionBarSettings?
        get() = currentActionBarSettings
        @JvmName("assignActionBarSettings") set(value) {
            applyActionBarSettings(value)
        }

    private var currentActionBarSettings: ActionBarSettings? = null

    fun setActionBarSettings(settings: ActionBarSettings?) = applyActionBarSettings(settings)

    fun setupActionBar(settings: ActionBarSettings?) = applyActionBarSettings(settings)

    /** Shows [settings] in the app bar: shown or hidden, its title and its back/close arrow. */
    fun applyActionBarSettings(settings: ActionBarSettings?) {
        if (settings == null) return
        currentActionBarSettings = settings
        val bar = supportActionBar ?: return
        if (settings.toolBarEnabled) bar.show() else bar.hide()
        bar.title = settings.title
        bar.setDisplayHomeAsUpEnabled(settings.leftIconMode != LeftIconMode.NONE)
        invalidateOptionsMenu()
    }

    /** The screen the main screen's navigation shows now, if any. */
    private fun topScreen(): BaseFragment2? {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val top = host?.childFragmentManager?.primaryNavigationFragment ?: host?.childFragmentManager?.fragments?.lastOrNull()
        return top as? BaseFragment2
    }

    /** Applies again the app bar of the screen now shown (or the last one set). */
    fun refreshToolbar() {
        val settings = topScreen()?.getActionBarSettings() ?: currentActionBarSettings
        applyActionBarSettings(settings)
    }

    /** The app bar's info button and the archive's search button, when the screen's settings ask for them. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentActionBarSettings?.showInfoIcon == true) menuInflater.inflate(R.menu.menu_group_info, menu)
        if (currentActionBarSettings?.searchIconMode == SearchType.ARCHIVE) {
            menu.add(Menu.NONE, R.id.action_to_searchArchiveFragment, Menu.NONE, R.string.search)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    // The info button goes to the screen shown, as a tap on its title does
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_group_info && topScreen()?.onHeaderClicked() == true) return true
        if (item.itemId == R.id.action_to_searchArchiveFragment) {
            AppNavigator(this).openSearchArchive()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

    /** Opens the subscription offer. */
    fun showUpgradeDialog() {
        navigator.openPayWall(false)
    }

    fun appConfig(): AppRepository = mRepo

    fun localDataStorage(): LocalDataStorage = mLocalDataStorage

    /** The live streams: their state, creating one and going live or on stand-by. */
    fun repository(): LiveStreamRepository2 = mLiveStreamRepository

    /** The user's subscription state. */
    fun subscriptions(): SubscriptionRepository = mSubscriptionRepository

    /** What the user may see (premium-only media needs a subscription). */
    fun accessPolicy(): SubscriptionRepository = mSubscriptionRepository

    fun accountRepository(): AccountRepository = mAccountRepository

    fun disposables(): CompositeDisposable = compositeDisposable

    fun setDisposables(disposables: CompositeDisposable) {
        compositeDisposable = disposables
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DiscipleApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        DiscipleApplication.getInstance().watchForceUpgrade(this, this)
        // The start-up state needs a session
        if (mAccountRepository.currentAccount() != null) {
            compositeDisposable.add(mStartupRepository.getStartupInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result -> result.either({ }, { onStartupUpdated(it) }) }, { }))
        }
        pushBanners = mUserUpdatesRepo.deepLinkStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showPushBanner(it) }
        // Live stream control messages reach the live screens while this screen is in front
        mLiveStreamRepository.attach()
    }

    override fun onPause() {
        mLiveStreamRepository.detach()
        pushBanners?.dispose()
        super.onPause()
    }

    /** A push that came while this screen is in front: its message in a banner, unless the screen shown says not. */
    private fun showPushBanner(pn: DeepLinkArguments) {
        val message = pn.message
        if (message.isNullOrEmpty()) return
        val top = shownFragment()
        if (top is BaseFragment2 && !top.canShowFmBanner(pn)) return
        Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG).show()
        when (pn.type) {
            DeepLinkRequestType.FRIENDS, DeepLinkRequestType.MESSAGES -> showNotificationBannerFR(pn)
            DeepLinkRequestType.POSTS -> showNotificationBannerWallPost(pn)
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        if (billingConnection.isInitialized()) billingRepository.disconnect()
    }

    /** The start-up state (user, unread counts, owned products) was loaded again. */
    open fun onStartupUpdated(startupResponse: StartupResponse) {
        (shownFragment() as? StartupListener)?.onStartupLoaded(startupResponse)
    }

    /** The fragment the nav host shows. */
    private fun shownFragment() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The screen's navigation (tabs, nav host) is ready. */
    open fun onNavigationSetUp() {}

    /** Whether the messages section may be opened now. */
    open fun canOpenMessages(): Boolean = mRepo.isMessagingEnabled()

    /** A push about friends or messages arrived while this screen shows. */
    open fun showNotificationBannerFR(pn: DeepLinkArguments?) {}

    /** A push about a wall post arrived while this screen shows. */
    open fun showNotificationBannerWallPost(pn: DeepLinkArguments?) {}

    /** A live stream started ([liveNow]) or ended while this screen shows. */
    open fun showLiveStreamBanner(liveNow: Boolean, streamId: String) {}

    fun showNoInternet() {
        SnackbarPresenter(findViewById<View>(android.R.id.content)).showNoConnection()
    }
}
