package app.ui.fragment

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.application.ApiErrorException
import app.di.component.AppInjector
import app.feed.onefeed.PostCache
import app.functions.BaseActionBarActivity
import app.navigation.AppNavigator
import app.picker.ActionBarSettings
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.disciple.core.deeplink.DeepLinkArguments
import uk.co.valroro.ilovemeuni.R

/**
 * Base of the screens shown in the main activity's nav host: the app bar and bottom bar they want,
 * their own handling of back, and the app configuration and account.
 */
abstract class BaseFragment2 : Fragment() {

    @Inject
    lateinit var appConfiguration: AppRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    /** The app-wide channel of failed calls, shown to the user by the activity. */
    @Inject
    lateinit var apiErrors: ApiErrorException

    /** Posts recently shown, to open them again without a reload. */
    @Inject
    lateinit var cachedPosts: PostCache

    /** The subscription state; the same repository as [subscriptionRepository]. */
    val subscriptionManager: SubscriptionRepository
        @JvmName("subscriptionManagerValue") get() = subscriptionRepository

    override fun onAttach(context: Context) {
        DiscipleApplication.getAppComponent().inject(this)
        super.onAttach(context)
    }

    fun appConfig(): AppRepository = appConfiguration

    fun accountRepository(): AccountRepository = accountRepository

    /** The app bar this screen wants; null keeps the current one. */
    open fun getActionBarSettings(): ActionBarSettings? = null

    /** View.VISIBLE, INVISIBLE or GONE: the bottom navigation bar while this screen shows. */
    open fun getBottomNavBarVisibility(): Int = View.VISIBLE

    /** Returns true when this screen consumed the back press. */
    open fun onBackPressed(): Boolean = false

    open fun isHideToolbarOnScrollEnabled(): Boolean = false

    fun getAppComponent(): AppInjector = DiscipleApplication.getAppComponent()

    fun subscriptionRepository(): SubscriptionRepository = subscriptionRepository

    fun errorHandler(): ApiErrorException = apiErrors

    fun errorReporter(): ApiErrorException = apiErrors

    fun getPostCache(): PostCache = cachedPosts

    fun subscriptionStatus(): SubscriptionRepository = subscriptionRepository

    fun userSession(): SubscriptionRepository = subscriptionRepository

    fun getSubscriptionManager(): SubscriptionRepository = subscriptionRepository

    fun isUserLoggedIn(): Boolean = accountRepository.currentAccount() != null

    /** Opens the subscription offer. */
    fun showPaywall() {
        AppNavigator(requireActivity()).openPayWall(false)
    }

    /** Asks the user to subscribe: the subscription offer. */
    fun showSubscribeDialog() = showPaywall()

    /** A stream of this screen failed. */
    open fun onError(throwable: Throwable) {
        Log.e(javaClass.simpleName, throwable.message, throwable)
    }

    /** Whether a push banner for [pn] may show over this screen. */
    open fun canShowFmBanner(pn: DeepLinkArguments?): Boolean = true

    /** The app bar title was tapped; returns true when this screen handled it. */
    open fun onHeaderClicked(): Boolean = false

    /** Applies this screen's [getActionBarSettings] to the activity's app bar again. */
    fun updateActionBar() {
        (activity as? BaseActionBarActivity)?.applyActionBarSettings(getActionBarSettings())
    }

    fun hideToolbar() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    fun showToolbar() {
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    fun setToolbarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun setToolBarEnabled(enabled: Boolean) {
        if (enabled) showToolbar() else hideToolbar()
    }

    /** View.VISIBLE, INVISIBLE or GONE for the activity's bottom navigation bar. */
    fun setBottomBarVisibility(visibility: Int) {
        activity?.findViewById<View>(R.id.bottom_nav_view)?.visibility = visibility
    }
}
