/*
 * Shows one of three lists (friends, followers or following) for a user, chosen by the arguments
 * that newInstance packs and onCreate unpacks. The view model comes from the parent fragment or
 * activity. onCreateView subscribes to the LiveData streams that match the list type and sends
 * list pages to updateAdapter and relationship events to updateUserRelationship. Paging and
 * refresh go to the view model method for the same list type. On an empty friends list of another
 * user, a placeholder with add and cancel buttons replaces the list, and a progress bar shows
 * until a relationship event settles which button appears.
 */
package app.friends.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.navigation.AppNavigator
import app.ui.util.getAppComponent
import friendrequests.error.RequestError
import org.jetbrains.anko.onClick
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.kernel.model.value.Relationship.NO_RELATION
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.ilovemeuni.R
import app.picker.ActionBarSettings

class FriendsListFragment : BaseRecyclerFragment2() {

    /**
     * Resolved on first use, so it must not be read before the fragment is attached. The parent
     * fragment is checked before the activity, and an exception is thrown if neither supplies a
     * FriendsPagerActivityVM.
     */
    private val parentViewModel: FriendsPagerActivityVM by lazy {
        when {
            parentFragment is VMProvider<*> -> (parentFragment as VMProvider<*>).getVM() as? FriendsPagerActivityVM
                ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
            activity is VMProvider<*> -> (activity as VMProvider<*>).getVM() as? FriendsPagerActivityVM
                ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
            else -> throw RuntimeException("Parent activity does not implements VMProvider interface")
        }
    }

    lateinit var adapter: FriendListAdapter

    lateinit var noFriendsLayout: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var addFriendButton: View
    lateinit var cancelRequestButton: View
    lateinit var emptyMessage: TextView
    /**
     * When userId and currentUserId are equal the list belongs to the signed-in user, and
     * toggleAddFriendLayout never shows the add-friend placeholder.
     */
    private var userId: Long = 0
    private var currentUserId: Long = 0
    /**
     * Stays null when no arguments were set. Every list-type switch then falls to its empty else
     * branch, so nothing is observed, paged or refreshed.
     */
    private var friendsListType: FriendsListType? = null
    private var userName = ""

    /**
     * userName is still empty until onCreate has read the arguments.
     */
    override fun getActionBarSettings(): ActionBarSettings? = ActionBarSettings.withTitle(userName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().inject(this)

        arguments?.let {
            userId = it.getLong(USER_ID_KEY)
            currentUserId = it.getLong(CURRENT_USER_ID_KEY)
            userName = it.getString(USER_NAME, "")
            // The stored int is an enum ordinal written by newInstance. A value outside the enum's
            // range throws an out-of-bounds exception here.
            friendsListType = FriendsListType.values()[it.getInt(LIST_TYPE_KEY)]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // getErrorLayoutRes depends on friendsListType, so this must run after onCreate has read
        // the arguments.
        adapter = FriendListAdapter(
            this::friendSelected,
            getErrorLayoutRes(),
            appConfiguration.appFeatures().friendsAndMessagingEnabled()
        )

        recyclerView?.adapter = adapter

        noFriendsLayout = view.findViewById<LinearLayout>(R.id.layout_no_friend)!!
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
        addFriendButton = view.findViewById<View>(R.id.add_as_friend)!!
        cancelRequestButton = view.findViewById<View>(R.id.button_cancel_request)!!
        emptyMessage = view.findViewById<TextView>(R.id.tv_emtpy_message)!!
        // userName is formatted into the empty-state message, so it is already set when this view
        // is built.
        emptyMessage.text = resources.getString(R.string.friends_and_followings_empty_message, userName)

        // Both buttons are hidden while the request runs. updateUserRelationship later shows one
        // of them again when a matching event reaches it.
        addFriendButton.onClick {
            addFriendButton.visibility = View.GONE
            cancelRequestButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            parentViewModel.sendFriendRequest(userId)
        }

        cancelRequestButton.onClick {
            addFriendButton.visibility = View.GONE
            cancelRequestButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            parentViewModel.removeFriend(userId)
        }

        // These observers are shared by all three list types. follSucc turns the Long id into a
        // String, so 42L becomes "42" and can be compared with userId.toString() or looked up in
        // the adapter.
        val relationshipUpdatedObserver = Observer<Friend> { it?.let {updateUserRelationship(it.id, it.relationship) }}
        val follSucc = Observer<Long> {it?.let { updateUserRelationship(it.toString(), NO_RELATION) }}
        val actionError = Observer<RequestError> { updateUserRelationship(it?.userId.toString(), NO_RELATION) }

        // Loading is cleared on this signal whatever the list type.
        parentViewModel.loadingFinished.observe(viewLifecycleOwner, Observer { setLoading(false) })

        when (friendsListType) {
            FriendsListType.FRIENDS -> {
                parentViewModel.friendsList.observe(viewLifecycleOwner, Observer {it?.let { updateAdapter(it) }})
                parentViewModel.friendsRelationshipUpdated.observe(viewLifecycleOwner, relationshipUpdatedObserver)
                parentViewModel.friendsRelationshipRemoved.observe(viewLifecycleOwner, follSucc)
                parentViewModel.friendsFollowError.observe(viewLifecycleOwner, actionError)
                parentViewModel.friendsUnfollowError.observe(viewLifecycleOwner, actionError)

                // Any friend-request error resets the placeholder to the add button for the viewed
                // user, whichever id the error carries.
                parentViewModel.friendRequestError.observe(viewLifecycleOwner, Observer {it?.let { updateUserRelationship("$userId", NO_RELATION) }})
                parentViewModel.friendRequestUpdated.observe(viewLifecycleOwner, Observer {it?.let { updateUserRelationship(it.id, it.relationship) }})
            }
            FriendsListType.FOLLOWERS -> {
                parentViewModel.followersList.observe(viewLifecycleOwner, Observer {it?.let { updateAdapter(it) }})
                parentViewModel.followersRelationshipUpdated.observe(viewLifecycleOwner, relationshipUpdatedObserver)
                parentViewModel.followersRelationshipRemoved.observe(viewLifecycleOwner, follSucc)
                parentViewModel.followersFollowError.observe(viewLifecycleOwner, actionError)
                parentViewModel.followersUnfollowError.observe(viewLifecycleOwner, actionError)
            }
            FriendsListType.FOLLOWING -> {
                parentViewModel.followingList.observe(viewLifecycleOwner, Observer {it?.let {updateAdapter(it) }})
                parentViewModel.followingRelationshipUpdated.observe(viewLifecycleOwner, relationshipUpdatedObserver)
                parentViewModel.followingRelationshipRemoved.observe(viewLifecycleOwner, follSucc)
                parentViewModel.followingFollowError.observe(viewLifecycleOwner, actionError)
                parentViewModel.followingUnfollowError.observe(viewLifecycleOwner, actionError)
            }
            else -> {}
        }

        return view
    }

    override fun getLayoutId() = R.layout.fragment_friends_and_followings_list
    /**
     * Returning early while the adapter reports a page in flight stops a scroll from sending
     * duplicate next-page requests.
     */
    override fun nextPage() {
        if(adapter.isLoadingNextPage()){
            return
        }

        when (friendsListType) {
            FriendsListType.FRIENDS -> parentViewModel.loadNextFriendsPage()
            FriendsListType.FOLLOWERS -> parentViewModel.loadNextFollowersPage()
            FriendsListType.FOLLOWING -> parentViewModel.loadNextFollowingPage()
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The base refresh runs first, then only the data for this list type is reloaded.
     */
    override fun refresh() {
        super.refresh()
        when (friendsListType) {
            FriendsListType.FRIENDS -> parentViewModel.refreshFriends()
            FriendsListType.FOLLOWERS -> parentViewModel.refreshFollowers()
            FriendsListType.FOLLOWING -> parentViewModel.refreshFollowing()
            else -> {}
        }
    }

    /**
     * The placeholder is shown only for a friends list that is empty (visible true) and belongs to
     * another user. For example, userId 7, currentUserId 3 and no friends shows it and asks the
     * view model for the relationship, whose answer sets the buttons. Every other case shows the
     * list.
     */
    fun toggleAddFriendLayout(visible: Boolean) {
        if (friendsListType == FriendsListType.FRIENDS && visible && userId != currentUserId) {
            recyclerView?.visibility = View.GONE
            noFriendsLayout.visibility = View.VISIBLE
            parentViewModel.loadUserRelationship(userId)
        } else {
            recyclerView?.visibility = View.VISIBLE
            noFriendsLayout.visibility = View.GONE
        }
    }

    override fun getBottomNavBarVisibility(): Int = View.GONE

    /**
     * Passed to the adapter as the layout for an empty or failed list of this type. A null type
     * gets the generic layout.
     */
    fun getErrorLayoutRes(): Int
            = when (friendsListType) {
                FriendsListType.FRIENDS -> R.layout.empty_friends_list
                FriendsListType.FOLLOWING -> R.layout.empty_following_list
                FriendsListType.FOLLOWERS -> R.layout.empty_followers_list
                else -> R.layout.empty_list_generic
            }

    /**
     * An Error list is turned into a NotReady list with the same items after the view model clears
     * the error, so the adapter does not receive the Error variant. The empty check below tests
     * the list as it was received.
     */
    fun updateAdapter(list: EndlessList<Friend>) {
        setLoading(false)
        var sendList = list
        if (list is EndlessList.Error) {
            parentViewModel.clearListError()
            sendList = EndlessList.NotReady(list.list)
        }

        if (list is EndlessList.NotReady<Friend>) {
            toggleAddFriendLayout(list.list.isEmpty())
        }

        adapter.update(sendList)
    }

    /**
     * Ids are compared as strings. For userId 42, id "42" with NO_RELATION shows the add button,
     * and id "42" with any other relationship shows the cancel button. Any other id, such as "17",
     * updates that adapter row, and is ignored if the row is missing.
     */
    fun updateUserRelationship(id: String, relationship: Relationship) {
        when {
            userId.toString() == id &&  relationship == NO_RELATION-> {
                progressBar.visibility = View.GONE
                addFriendButton.visibility = View.VISIBLE
                cancelRequestButton.visibility = View.GONE
            }
            userId.toString() == id -> {
                progressBar.visibility = View.GONE
                addFriendButton.visibility = View.GONE
                cancelRequestButton.visibility = View.VISIBLE
            }
            else -> {
                val item = adapter.getItemById(id) ?: return
                item.relationship = relationship
                adapter.updateItem(item)
            }
        }
    }

    /**
     * Only menu item ids 2 and 3 are handled, and all others do nothing. friend.id is a string,
     * and toLong throws a NumberFormatException if it is not numeric.
     */
    private fun friendSelected(friend: Friend, itemId: Int) {
        when (itemId) {
            // removes the relationship with the selected friend
            2 -> parentViewModel.removeFriend(friend.id.toLong())
            // opens the selected friend's profile
            3 -> AppNavigator(activity!!).openFriendProfile(friend.id.toLong(), accountRepository.currentAccount()!!.id.toLong())
        }
    }

    /**
     * onCreate reads the arguments with these same keys, so both sides must keep the same values.
     */
    companion object {
        var CURRENT_USER_ID_KEY = "CURRENT_USER_ID"
        var USER_ID_KEY = "USER_ID"
        var LIST_TYPE_KEY = "LIST_TYPE"
        var USER_NAME = "USERNAME"

        /**
         * Stores the list type as its ordinal, which onCreate maps back through
         * FriendsListType.values().
         */
        fun newInstance(userId: Long, currentUserId: Long, userName: String,  friendsListType: FriendsListType) = FriendsListFragment().apply {
            arguments = Bundle().apply {
                putLong(USER_ID_KEY, userId)
                putLong(CURRENT_USER_ID_KEY, currentUserId)
                putString(USER_NAME, userName)
                putInt(LIST_TYPE_KEY, friendsListType.ordinal)
            }
        }
    }
}
