package app.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.picker.ActionBarSettings
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.app.AppRepository

/**
 * Base of the screens shown in the main activity's nav host: the app bar and bottom bar they want,
 * their own handling of back, and the app configuration and account.
 */
abstract class BaseFragment2 : Fragment() {

    @Inject
    lateinit var appConfiguration: AppRepository

    @Inject
    lateinit var accountRepository: AccountRepository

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
}
