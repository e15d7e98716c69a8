package app.functions

import android.os.Bundle
import android.view.View
import app.notification.SnackbarPresenter
import app.repository.store.StartupRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.startup.model.StartupResponse

/**
 * Base of the screens with the app bar: the app configuration, the account, the push/link parser,
 * the Rx disposables of the screen and the start-up state (unread counts) refreshed on each resume.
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

    private var compositeDisposable = CompositeDisposable()

    fun appConfig(): AppRepository = mRepo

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
        // The start-up state needs a session
        if (mAccountRepository.currentAccount() != null) {
            compositeDisposable.add(mStartupRepository.getStartupInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result -> result.either({ }, { onStartupUpdated(it) }) }, { }))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /** The start-up state (user, unread counts, owned products) was loaded again. */
    open fun onStartupUpdated(startupResponse: StartupResponse) {}

    /** The screen's navigation (tabs, nav host) is ready. */
    open fun onNavigationSetUp() {}

    /** Whether the messages section may be opened now. */
    open fun canOpenMessages(): Boolean = mRepo.isMessagingEnabled() && mAccountRepository.currentAccount() != null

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
