/*
 * Shows a paged, pull-to-refresh member list for a group, an event or a post's likes, chosen by
 * fragment arguments. onCreate reads the arguments built by createArguments, injects the
 * repositories and starts the first load through refresh, before any view exists. The lazily
 * created view model publishes the list, one-shot navigation events and single-member updates.
 * onCreateView observes these with the view's lifecycle and hands them to the adapter or the
 * navigator. Row taps come back from the adapter as integer action codes and become view model
 * calls.
 */
package uk.co.valroro.domain.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode.PROFILE_CHANGED
import app.navigation.AppNavigator
import app.log.DebugLog
import app.theme2.ViewStyleAttributes.Companion.themeOf
import app.endlesslist.EndlessList
import uk.co.valroro.domain.members.adapter.GroupInfoMembersAdapter2
import uk.co.valroro.disciple.core.repository.members.MembersRepository
import app.friendrequests.FriendApi
import app.members.vm.MembersActivityVM
import app.ui.util.ViewModelFactory
import app.ui.util.getAppComponent
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

class MembersFragment : BaseRecyclerFragment2() {

    /**
     * The factory lambda reads the injected repositories, so the first access must follow inject
     * in onCreate; the refresh call there is that first access.
     */
    private val viewModel by lazy {
        val vm = ViewModelProviders.of(this, ViewModelFactory {
            MembersActivityVM(membersRepository, friendsRepository)
        })
            .get(MembersActivityVM::class.java)

        vm
    }

    /**
     * Built on first use in onCreateView from the friends-and-messaging feature flag and the
     * handler that receives each row's action code.
     */
    private val adapter by lazy {
        GroupInfoMembersAdapter2(
            appConfiguration.appFeatures().friendsAndMessagingEnabled(),
            ::elementClicked
        )
    }

    @Inject
    lateinit var membersRepository: MembersRepository

    @Inject
    lateinit var friendsRepository: FriendApi

    var canFetchRequests = false

    var id: String = ""
    var userId: Long? = 0
    var type: MembersType = MembersType.GROUP

    var sectionTitle: String? = null

    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.setTitle(sectionTitle ?: "Members")

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_info_members
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getAppComponent().inject(this)

        arguments?.apply {
            id = getString(ARG_ID) ?: ""
            // The type travels as its ordinal, so reordering MembersType entries changes what
            // stored bundles mean. A missing key reads as 0, which is GROUP, and an out-of-range
            // value throws.
            type = MembersType.values()[getInt(ARG_TYPE)]
            // getLong yields 0 when the key is absent, so userId is never null here.
            userId = getLong(ARG_USER_ID)
            canFetchRequests = getBoolean(ARG_CAN_FETCH_REQUESTS)
            sectionTitle = getString(ARG_SECTION_TITLE)
        }

        // Loading starts before the view's observers exist; LiveData hands them the latest value
        // once they attach in onCreateView.
        refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The base class is expected to have set recyclerView by now; the !! throws if it has not.
        recyclerView!!.adapter = adapter

        swipeRefreshLayout?.run {
            val theme = themeOf(this@MembersFragment)
            setColorSchemeColors(theme.getColor("post_tint"))
        }

        // Observers tied to viewLifecycleOwner stop with the view, so a recreated view does not
        // gain duplicate observers.
        viewModel.list.observe(viewLifecycleOwner, Observer { it -> it?.let { list -> updateList(list) } })
        // take() returns the friend to open or null, and nothing opens on null, so a handled event
        // is not replayed.
        viewModel.navigateTo.observe(viewLifecycleOwner, Observer { it ->
            it?.take()?.let { friend ->
                openMember(
                    friend
                )
            }
        })
        viewModel.updateMember.observe(viewLifecycleOwner, Observer { it ->
            it?.let { member ->
                updateMember(
                    member
                )
            }
        })

        return view
    }

    override fun nextPage() {
        // Only group lists page by id; event and like lists page through the view model's own
        // state.
        if (type == MembersType.GROUP) {
            viewModel.loadGroupNextPage(id)
        } else {
            viewModel.loadNextPage()
        }
    }

    override fun refresh() {
        when (type) {
            MembersType.GROUP -> {
                // An admin sees the members below the requests
                if (canFetchRequests) viewModel.fetchGroupMembers(id)
                // With the flag set this makes two calls, members then requests; without it
                // members are fetched once.
                if (canFetchRequests)
                    viewModel.fetchGroupRequests(id)
                else viewModel.fetchGroupMembers(id)
            }
            MembersType.EVENT -> viewModel.fetchEventMembers(id)
            MembersType.LIKES -> viewModel.fetchPostLikedMembers(id)
        }
    }

    // Action codes as passed by the members adapter
    private fun elementClicked(element: MemberListEntry, action: Int) {
        // Codes 0 to 4 map to select, add friend, accept, decline and cancel friend; any other
        // code is ignored.
        when (action) {
            0 -> viewModel.itemSelected(element)
            1 -> viewModel.addFriend(id, element)
            2 -> viewModel.acceptRequest(id, element)
            3 -> viewModel.declineRequest(id, element)
            4 -> viewModel.cancelFriend(element)
        }
    }

    private fun updateMember(element: MemberListEntry) {
        adapter.updateItem(element)
    }

    private fun openMember(friend: Friend) {
        // The profile opens for a result with PROFILE_CHANGED; the last argument is the signed-in
        // account's id, or null when there is no account.
        AppNavigator(requireActivity()).openFriendProfileOrSelfForResult(
            PROFILE_CHANGED, friend.id.toLong(),
            accountRepository().account?.id?.toLong()
        )
    }

    private fun updateList(list: EndlessList<MemberListEntry>) {
        DebugLog.e("XXX", "update list ${list.list.size}")
        adapter.update(list)
        // Any list arrival ends the pull-to-refresh spinner, whether it came from a refresh or a
        // next page.
        swipeRefreshLayout?.isRefreshing = false
    }

    enum class MembersType { GROUP, EVENT, LIKES }

    companion object {

        private const val ARG_ID = "ARG_ID"
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_CAN_FETCH_REQUESTS = "ARG_CAN_FETCH_REQUESTS"
        private const val ARG_SECTION_TITLE = "ARG_SECTION_TITLE"

        fun createArguments(
            id: String,
            name: String?,
            userId: Long,
            canFetchRequests: Boolean,
            type: MembersType,
            sectionTitle: String?
        ): Bundle {
            val arguments = Bundle()
            arguments.run {
                putString(ARG_ID, id)
                putString(ARG_NAME, name)
                putLong(ARG_USER_ID, userId)
                // Read back in onCreate through MembersType.values(), so the ordinal must match
                // the enum order at both ends.
                putInt(ARG_TYPE, type.ordinal)
                putBoolean(ARG_CAN_FETCH_REQUESTS, canFetchRequests)
                putString(ARG_SECTION_TITLE, sectionTitle)
            }
            return arguments
        }
    }
}
