/*
 * Hosts a three-page pager of a user's friends, followers and followings, opening on the tab named
 * in its arguments. The companion builds the argument Bundle that onCreate reads back, falling
 * back to the signed-in account for a missing id or name. A lazily built view model, exposed
 * through getVM, follows resume and pause and emits network-check and error events that the view
 * observes; any error other than NONE opens a message dialog.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import java.io.IOException
import javax.inject.Inject

import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.ilovemeuni.R

import friendrequests.error.FriendRequestError
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError

import app.connectivity.NetworkAvailability
import app.events2.EventBus
import app.friends.account.FriendAccountRepository
import app.repository.device.FriendRequestsRepository
import app.friendrequests.FriendApi
import app.navigation.AppNavigator
import app.navigation.DialogFactory as MessageDialogs
import app.picker.ActionBarSettings
import uk.co.valroro.fragment.BasePagerFragment
import app.ui.util.ViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.friends.list.FriendsListFragment
import app.friends.list.FriendsPagerActivityVM

class FriendsPagerFragment : BasePagerFragment(), VMProvider<FriendsPagerActivityVM> {

    /**
     * These fields are filled by the appComponent.inject call in init, so they are set at
     * construction, before the view model factory reads them.
     */
    @Inject
    lateinit var solmeRiaRepository: FriendRequestsRepository
    @Inject
    lateinit var friendRequestsRepository: FriendApi
    @Inject
    lateinit var friendAccountRepository: FriendAccountRepository
    /**
     * Zero means not yet known; onCreate and the view model factory both replace it with the
     * signed-in account's id.
     */
    private var userId: Long = 0
    private var username = ""
    private var initialTab: FriendsListType = FriendsListType.FRIENDS

    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            // The factory runs only when the store holds no view model yet; if viewModel is read
            // before onCreate sets userId, it falls back to the current account and throws if
            // there is none.
            if (userId == 0L) {
                val account = accountRepository().currentAccount()!!
                userId = account.id.toLong()
                username = account.displayName ?: ""
            }


            FriendsPagerActivityVM(
                friendAccountRepository,
                solmeRiaRepository,
                friendRequestsRepository,
                EventBus,
                userId
            )
        }).get(FriendsPagerActivityVM::class.java)
    }

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun getVM(): FriendsPagerActivityVM {
        return viewModel
    }

    /**
     * Positions 0, 1 and 2 map to FRIENDS, FOLLOWERS and FOLLOWING; any other position reaches the
     * trailing !! and throws. Example: viewing user 42 while signed in as 7, position 1 gives
     * newInstance(42, 7, username, FOLLOWERS).
     */
    override fun createFragment(position: Int): Fragment {
        val account  = accountRepository().currentAccount()

        return when (position) {
            0 -> FriendsListFragment.newInstance(userId, account!!.id.toLong(), username, FriendsListType.FRIENDS)
            1 -> FriendsListFragment.newInstance(userId, account!!.id.toLong(), username, FriendsListType.FOLLOWERS)
            2 -> FriendsListFragment.newInstance(userId, account!!.id.toLong(), username, FriendsListType.FOLLOWING)
            else -> null
        }!!
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.withTitle(username)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getLong yields 0 for a missing key; these keys must match the ones newInstance writes.
        userId = arguments?.getLong("USER_ID") ?: 0
        username = arguments?.getString("USERNAME") ?: ""
        (arguments?.getSerializable("TAB") as FriendsListType?)?.let {
            initialTab = it
        }

        val account = accountRepository().currentAccount()

        // A missing or non-positive id means the signed-in account's own lists; with no account
        // the !! throws.
        if (userId <= 0) userId = account!!.id.toLong()

        if (username.isEmpty()) username = account!!.displayName ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_friends_and_followings, container, false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
        // Runs on every resume, so the lists reload each time the fragment returns to the
        // foreground.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so observation stops with the view; the Boolean payload is
        // ignored and each emission just triggers a network check.
        viewModel.networkCheckEvents()
            .observe(
                viewLifecycleOwner,
                Observer<Boolean> { checkForNetwork() })
        viewModel.errorEvents().observe(viewLifecycleOwner, Observer { error ->
            showErrorDialog(
                error!!
            )
        })
        // A limit of 3 keeps all pages alive, and using the ordinal as the page index relies on
        // FriendsListType's order matching createFragment's mapping.
        viewPager?.offscreenPageLimit = 3
        viewPager?.currentItem = initialTab.ordinal
    }

    private fun checkForNetwork() {
        // Reports a new IOException only when no network is connected; otherwise nothing happens.
        if (!NetworkAvailability.isAnyNetworkConnected(activity)) errorReporter().report(
            IOException()
        )
    }

    private fun showErrorDialog(error: SendRequestError) {
        val shouldOpenMainOnCancel = error.isIgnored
        val errorType = error.errorType
        // NONE, compared by identity, means nothing to show; with isIgnored set, a click opens the
        // main screen after dismissing the dialog.
        if (!(errorType === FriendRequestError.NONE)) MessageDialogs.show(
            requireActivity(), errorType
        ) { dialog, which ->
            if (shouldOpenMainOnCancel) {
                dialog.dismiss()
                AppNavigator(requireActivity()).openMainWithDeepLink(null)
            } else dialog.dismiss()
        }
    }

    override fun getCustomThemeTabSelectedUnderlineColourId(): String {
        return "post_tint"
    }

    override fun getTabsArrayResourceId(): Int {
        return R.array.friends_and_followings_tabs
    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    companion object {
        /**
         * Builds only the argument Bundle; a null userId or username leaves its key out so
         * onCreate falls back to the current account, while TAB is always written.
         */
        fun newInstance(
            userId: Long?,
            username: String?,
            tab: FriendsListType
        ): Bundle {
            val args = Bundle()
            if (userId != null) args.putLong("USER_ID", userId)
            if (username != null) args.putString("USERNAME", username)
            args.putSerializable("TAB", tab)
            return args
        }
    }
}
