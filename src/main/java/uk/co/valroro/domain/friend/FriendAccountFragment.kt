/*
 * Shows another user's profile: their account details at the top and their posts below, with
 * follow, friend-request, messaging, block and ignore actions. The user id comes in the arguments
 * bundle built by createArguments and is read in onCreate. refresh then asks the view model to
 * load the account and the posts. Results come back through LiveData that onViewCreated observes.
 * Each handler caches the friend, pushes it into the FriendListAdapter, redraws the action bar
 * and, on changes, posts UpdateFriend on the EventBus. Taps inside the adapter reach
 * friendSelected as numeric codes, which turn into view-model calls.
 */
package uk.co.valroro.domain.friend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.DiscipleDialogFragment
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import app.friends.account.FriendAccountRepository
import app.friendrequests.FriendApi
import friendrequests.error.FriendRequestError
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import app.events2.UpdateFriend
import app.events2.EventBus
import uk.co.valroro.domain.friendsandfollowers.FriendsListType
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.ui.util.ViewModelFactory
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.inject.wall.BaseWallFragment
import uk.co.valroro.extensions.createSnackbar
import app.navigation.AppNavigator
import app.navigation.DialogFactory
import app.navigation.ToastFactory
import uk.co.valroro.ilovemeuni.R
import app.log.DebugLog
import app.theme2.ViewStyleAttributes
import app.picker.ActionBarSettings
import uk.co.valroro.views.visible

/**
 * Implements VMProvider, so holders of this fragment can reach its view model through getVM. The
 * block and ignore listener methods are called from the three-dots popup.
 */
class FriendAccountFragment : BaseWallFragment(), IOnBlockUserListener, IOnIgnoreUserListener, VMProvider<FriendAccountActivityVM> {
  override fun getVM(): FriendAccountActivityVM = viewModel

  @Inject
  lateinit var friendAccountRepository: FriendAccountRepository
  @Inject
  lateinit var friendRequestRepository: FriendApi
  @Inject
  lateinit var conversationsRepository: ConversationsRepository
  @Inject
  lateinit var application: DiscipleApplication
  @Inject
  lateinit var toastHelper: ToastFactory
  @Inject
  lateinit var postsRepository: PostsRepository

  /**
   * Set only in onCreate from the arguments. Every load request and getGroupKey are keyed on it.
   */
  private var userId: Long? = null
  /**
   * Latest known state of the profile owner, null until friendLoaded first emits. Most result
   * handlers do nothing when it is null, and it decides whether onViewCreated or onResume triggers
   * loading.
   */
  var friend: Friend? = null
  /**
   * Starts with no friend, is replaced in onCreate by a title from the passed user name, and is
   * replaced again by updateActionbar once the account loads.
   */
  private var actionBarSettings: ActionBarSettings = ActionBarSettings.forFriend(null)

  init {
    Handler()
    DiscipleApplication.appComponent.inject(this)
  }

  override fun getActionBarSettings(): ActionBarSettings? = actionBarSettings

  override fun getFeedType(): FeedType = FeedType.profile

  override fun getGroupKey(): String = userId?.toString() ?: ""

  override fun getLayoutId(): Int = R.layout.account_friend_layout

  /**
   * Uses the theme's post_text colour when a context and theme are available, and the resource
   * colour otherwise. It is computed once and handed to the view model.
   */
  private val hashtagColor by lazy {
    context?.let { ViewStyleAttributes.themeOf(it) }?.getColor("post_text") ?: resources.getColor(R.color.post_text)
  }

  /**
   * Scoped to this fragment through ViewModelProviders. The factory lambda runs only when no
   * instance exists yet, so an existing view model keeps its state across view recreation.
   */
  private val viewModel: FriendAccountActivityVM by lazy {
    ViewModelProviders.of(this, ViewModelFactory {
      FriendAccountActivityVM(postsRepository, friendAccountRepository, friendRequestRepository, conversationsRepository, hashtagColor)
    }).get(FriendAccountActivityVM::class.java)
  }

  companion object {

    /** Builds the arguments bundle for this fragment. */
    fun createArguments(userId: Long?, userName: String?): Bundle {
      val args = Bundle()
      // A null userId throws here, so a bundle built this way always carries the id.
      args.putLong("userId", userId!!)

      if (userName != null) {
        args.putString("userName", userName)
      }

      return args
    }
  }

  /**
   * Asks for confirmation first. Only the dialog's action button triggers the block, and the
   * result arrives through blockSucceeded or blockFailed.
   */
  override fun onBlockUser() {
    val title = "Block ${friend?.displayName}"
    DiscipleDialogFragment.show(title,
        getString(R.string.fm_block_user_content),
        "Block",
        activity = requireActivity()).apply {
      setActionButtonClickListener(View.OnClickListener {
        setLoadingState()
        viewModel.blockUser(userId!!.toString())
        dismiss()
      })
    }
  }

  /**
   * The method references route adapter events back into this fragment. The many casts to
   * FriendListAdapter elsewhere rely on this returning that type.
   */
  override fun getPostsAdapter(): PostsListAdapter = FriendListAdapter(
      application,
      appConfig().appFeatures().friendsAndMessagingEnabled(),
      this::friendSelected,
      this::postSelected,
      FriendAccountMentionClickHandler(postClickListener),
      FriendAccountHashtagClickHandler(postClickListener),
      FriendAccountVoteClickHandler(postClickListener),
      this::socialIconSelected,
      this::onThreeDotsClicked,
      appConfig().urlIcons()
  )

  /**
   * Unlike blocking, ignoring runs at once with no confirmation dialog.
   */
  override fun onIgnoreUser() {
    viewModel.ignoreUser(userId!!)
  }

  /**
   * requireView throws when no view exists. Callers are LiveData observers bound to
   * viewLifecycleOwner, so they only fire while the view is alive.
   */
  private fun showToast(message: String) {
    createSnackbar()?.show(requireView(), message,
        ViewStyleAttributes.themeOf(requireActivity()).getColor("post_tint"),
        ViewStyleAttributes.themeOf(requireActivity()).getColor("post_background"))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val arguments = arguments
    // Null when the fragment has no arguments. Bundle.getLong gives 0 when the key is missing.
    userId = arguments?.getLong("userId")
    // A passed user name gives the action bar a title before the account has loaded.
    arguments?.getString("userName")?.let {
      actionBarSettings = ActionBarSettings.fromUserName(it)
      refreshActionBar()
    }
  }

  override fun onPause() {
    super.onPause()
    viewModel.pause()
  }

  override fun onResume() {
    super.onResume()
    viewModel.resume()

    // When a friend is already cached, for example on returning to this screen, it is reloaded by
    // id to pick up changes. The first load instead comes from refresh in onViewCreated.
    friend?.let {
      setLoading(true)
      viewModel.loadFriend(it.id)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Null emissions are ignored. A non-null list ends the loading state begun in refresh.
    viewModel.getPosts().observe(viewLifecycleOwner, androidx.lifecycle.Observer { posts ->
      posts?.let {
        setLoading(false)
        adapter.update(posts)
      }
    })

    // A full account load: caches the friend, redraws the header and action bar, refreshes the
    // view model and tells other screens through UpdateFriend.
    viewModel.friendLoaded.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      it?.let {
        friend = it

        updateActionbar(it)
        (adapter as FriendListAdapter).setFriend(it)
        viewModel.refresh()
        EventBus.post(UpdateFriend(it))
      }
    })

    // Lighter than friendLoaded. It does not redraw the action bar or broadcast, and it ends the
    // loading state set in onResume.
    viewModel.friendUpdated.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      friend = it
      (adapter as FriendListAdapter).setFriend(it)
      setLoading(false)
    })

    viewModel.customFields.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      it?.let { (adapter as FriendListAdapter).setCustomFields(it) }
    })

    // Updates the cached friend locally instead of refetching it. For example, 41 followers
    // becomes 42 with followed set to true, and the change is then redrawn and broadcast.
    viewModel.followSucceeded.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        friend?.let { friend ->
          val message = getString(R.string.fm_following_user_toast, "on", friend.displayName, "")
          showToast(message)
          friend.followed = true
          friend.followersCount = friend.followersCount + 1
          (adapter as FriendListAdapter).setFriend(friend)
          updateActionbar(friend)
          EventBus.post(UpdateFriend(friend))
        }
      }
    })

    // Mirror of the follow case. Followed becomes false and the count drops by one, e.g. 42 to 41.
    viewModel.unfollowSucceeded.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        friend?.let { friend ->
          val message = getString(R.string.fm_following_user_toast, "off", friend.displayName, "")
          showToast(message)
          friend.followed = false
          friend.followersCount = friend.followersCount - 1
          (adapter as FriendListAdapter).setFriend(friend)
          updateActionbar(friend)
          EventBus.post(UpdateFriend(friend))
        }
      }
    })

    viewModel.conversationCreated.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        // Skips navigation if the fragment has already left its activity.
        if (activity != null) {
          AppNavigator(requireActivity()).openChat(it.id.toLong())
        }
      }
    })

    // After a relationship change the account is reloaded, so the header shows the new request
    // state from the server.
    viewModel.messageRequestSent.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null && friend != null) {
        showToast(getString(R.string.fm_message_request_sent_toast))
        viewModel.loadFriendAccount(userId.toString())
      }
    })
    viewModel.messageRequestUnfriended.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        friend?.let { friend ->
          showToast(getString(R.string.fm_message_request_unfriended_toast, friend.displayName))
          viewModel.loadFriendAccount(userId.toString())
        }
      }
    })
    // Also refreshes the host toolbar and passes the emitted value to loadFriendCounts. The cast
    // assumes the host is a BaseActionBarActivity.
    viewModel.requestAccepted.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null && friend != null) {
        showToast(getString(R.string.fm_message_request_accepted_toast))
        viewModel.loadFriendAccount(userId.toString())
        (activity as BaseActionBarActivity).refreshToolbar()
        viewModel.loadFriendCounts(it)
      }
    })
    viewModel.requestCancelled.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        if (friend != null) {
          showToast(getString(R.string.fm_message_request_cancel_toast))
          viewModel.loadFriendAccount(userId.toString())
        }
      }
    })
    viewModel.requestIgnored.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        if (friend != null) {
          showToast(getString(R.string.fm_message_request_ignored_toast))
          viewModel.loadFriendAccount(userId.toString())
          (activity as BaseActionBarActivity).refreshToolbar()
        }
      }
    })

    // Failure handlers show a message and call finishLoading, which ends the busy state the
    // adapter holds while an action is pending.
    viewModel.followFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      friend?.let { friend ->
        showToast(getString(R.string.fm_following_user_toast, "on", friend.displayName, "failed"))
      }

      (adapter as FriendListAdapter).finishLoading()
    })

    viewModel.unfollowFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      friend?.let { friend ->
        showToast(getString(R.string.fm_following_user_toast, "off", friend.displayName, "failed"))
      }

      (adapter as FriendListAdapter).finishLoading()
    })

    viewModel.conversationFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      showToast("Error starting conversation")
      (adapter as FriendListAdapter).finishLoading()
    })

    // A dialog appears only for a real error type, while finishLoading runs for any non-null
    // value. The listener gets the ignored flag so it can act on the follow-up choice.
    viewModel.requestFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      it?.let {
        val isIgnored = it.isIgnored
        val errorType = it.errorType
        if (errorType !== FriendRequestError.NONE) {
          activity?.let {
            DialogFactory.show(it, errorType, FriendAccountDeepLinkDialogListener(it, errorType, isIgnored))
          }
        }

        (adapter as FriendListAdapter).finishLoading()
      }
    })

    // Only a 404 gets a logged message and a short toast. Other codes just end the loading state.
    viewModel.friendNotFound.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      if (it != null) {
        if (it.errorCode == 404) {
          DebugLog.logValue(getString(R.string.friendship_not_exist))
          Toast.makeText(activity, getString(R.string.recipient_not_exist), Toast.LENGTH_SHORT).show()
        }

        (adapter as FriendListAdapter).finishLoading()
      }
    })

    viewModel.requestAcceptFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      showToast(getString(R.string.fm_message_request_accepted_error_toast))
      (adapter as FriendListAdapter).finishLoading()
    })

    viewModel.requestCancelFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      showToast(getString(R.string.fm_message_request_cancel_error_toast))
      (adapter as FriendListAdapter).finishLoading()
    })

    viewModel.requestIgnoreFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      showToast(getString(R.string.fm_message_request_ignored_error_toast))
      (adapter as FriendListAdapter).finishLoading()
    })

    viewModel.refreshRequested.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      refresh()
    })

    // Observed with empty bodies, so these emissions cause no visible change on this screen.
    viewModel.ignoreErrorOne.observe(viewLifecycleOwner, androidx.lifecycle.Observer { })
    viewModel.ignoreErrorTwo.observe(viewLifecycleOwner, androidx.lifecycle.Observer { })
    viewModel.ignoreErrorThree.observe(viewLifecycleOwner, androidx.lifecycle.Observer { })

    // After a successful block the app returns to its main screen, leaving this profile.
    viewModel.blockSucceeded.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      toastHelper.makeToast(activity, getString(R.string.fm_block_user_success), true, true).show()
      AppNavigator(requireActivity()).openMainWithDeepLink()
    })

    viewModel.blockFailed.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
      // Maps the known block errors to specific messages. Any other type gets the generic error
      // text.
      val text = when (it.errorType) {
        FriendRequestError.MUST_BE_USER -> getString(R.string.fm_block_user_failed_not_user)
        FriendRequestError.CANNOT_BE_SELF -> getString(R.string.fm_block_user_failed_self)
        else -> getString(R.string.error_generic)
      }

      toastHelper.makeToast(activity, text, true, false).show()
    })

    // Loads only on the first view creation. When the view is rebuilt with a friend cached,
    // onResume does the reload instead.
    if (friend == null) {
      refresh()
    }
  }

  override fun nextPage() {
    super.nextPage()
    // Returns early while a page is already loading, so repeated scroll triggers do not request
    // the same page twice.
    if (adapter.isLoadingNextPage()) {
      return
    }

    viewModel.loadNextPage()
  }

  /**
   * The loading state set here is cleared when posts arrive through getPosts or when friendUpdated
   * emits.
   */
  override fun refresh() {
    setLoading(true)
    viewModel.loadFriendAccount(userId.toString())
    viewModel.loadFriendPosts(userId.toString())
  }

  fun updateActionbar(friend: Friend) {
    actionBarSettings = ActionBarSettings.forFriend(friend)
    refreshActionBar()
  }

  private fun socialIconSelected(friend: Friend, url: String) {
    // Opens the icon's URL in an in-app web view with a fixed set of options.
    AppNavigator(requireActivity()).openWebView(url, false, false, false, false, false, "", true)
  }

  private fun onThreeDotsClicked(view: View) {
    val friend = (adapter as FriendListAdapter).friend
    val context = view.context

    val contentView = context.layoutInflater.inflate(R.layout.popup_menu_friend, null)
    // Measuring with UNSPECIFIED gives the menu's natural width before it is shown. That width
    // sizes the popup and sets its offset.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val width = contentView.measuredWidth

    val popupWindow = PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true)

    val blockBtn = contentView.findViewById<View>(R.id.btn_block)!!
    val ignoreBtn = contentView.findViewById<View>(R.id.btn_ignore)!!

    blockBtn.onClick {
      onBlockUser()
      popupWindow.dismiss()
    }
    ignoreBtn.onClick {
      onIgnoreUser()
      popupWindow.dismiss()
    }
    // Ignore is offered only when the friend is not followed or has not loaded yet.
    ignoreBtn.visible = friend?.followed != true

    popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    popupWindow.elevation = 20f
    // The negative x offset moves the popup left by its full width from the anchor's start, so the
    // popup sits beside the dots rather than below them.
    popupWindow.showAsDropDown(view, -contentView.measuredWidth, 0)
  }

  /**
   * The adapter reports actions as numeric codes. For example, tapping follow sends 3, which calls
   * viewModel.follow with the id as a Long. Accept and ignore take the id unconverted.
   */
  private fun friendSelected(itemId: Int, friend: Friend) {

    // Codes outside 1 to 10 are ignored.
    when (itemId) {
      1 -> activity?.let { AppNavigator(it).openFriendsPager(friend.id.toLong(), friend.displayName, FriendsListType.FOLLOWERS) }
      2 -> activity?.let { AppNavigator(it).openFriendsPager(friend.id.toLong(), friend.displayName, FriendsListType.FOLLOWING) }
      3 -> viewModel.follow(friend.id.toLong())
      4 -> viewModel.unfollow(friend.id.toLong())
      5 -> viewModel.sendFriendRequest(friend.id.toLong())
      6 -> viewModel.cancelFriendRequest(friend.id.toLong())
      7 -> viewModel.acceptFriendRequest(friend.id)
      8 -> viewModel.ignoreFriendRequest(friend.id)
      9 -> {
        viewModel.loadFriendCounts(friend.id.toLong())
      }
      10 -> viewModel.createConversation(friend.id.toLong())
    }
  }
}
