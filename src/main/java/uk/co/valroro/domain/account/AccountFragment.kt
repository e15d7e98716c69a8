/*
 * Shows the signed-in user's own profile wall: an account header above that user's posts, fed by a
 * view model that exposes posts, account, custom-field and add-button visibility as live data.
 * When the view is created, the fragment wires its views and buttons, then observes those streams
 * and pushes each value into the header adapter. Every resume, and every activity result of -5,
 * calls refresh, which re-fetches posts, the account and custom fields in that order. Header taps
 * open follower lists or the avatar picker, and a picked image is compressed to JPEG and uploaded
 * through the account repository, with a progress overlay and snackbar errors.
 */
package uk.co.valroro.domain.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.MainActivity
import uk.co.valroro.application.DiscipleApplication
import app.connectivity.NetworkAvailability
import app.analytics2.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.model.entity.Account
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.toBasicError
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFile
import uk.co.valroro.disciple.core.repository.posts.model.value.UploadMediaFileType
import app.service.session.UploadCountListener
import uk.co.valroro.domain.friendsandfollowers.FriendsListType
import uk.co.valroro.domain.kernel.provider.VMProvider
import app.ui.util.ViewModelFactory
import app.feed.onefeed.PostListAdapter as PostsListAdapter
import app.account.header.AccountHeaderAdapter
import app.account.header.AvatarChooser
import app.inject.wall.BaseWallFragment
import uk.co.valroro.ilovemeuni.R
import app.navigation.AppNavigator
import app.navigation.PermissionHelper
import uk.co.valroro.theme.resources.themeOf
import app.notification.SnackbarPresenter
import app.picker.ActionBarSettings
import app.picker.ActivityRequestCode
import app.view.exo.ViewUtils

/**
 * The Rx subscriptions in onViewCreated and uploadAvatar keep no Disposable, so the lint check for
 * ignored results is silenced for the whole class.
 */
@SuppressLint("CheckResult")
class AccountFragment : BaseWallFragment(), VMProvider<AccountActivityVM> {
    @Inject
    lateinit var postsRepository: PostsRepository

    @Inject
    lateinit var postUploadedRepository: PostUploadedRepository

    @Inject
    lateinit var appLogger: DiscipleLogger

    @Inject
    lateinit var application: DiscipleApplication

    private lateinit var imageUploadHelper: AvatarChooser
    lateinit var loader: RelativeLayout
    lateinit var progressBar: CircleProgressBar
    lateinit var cog: View

    lateinit var editProfileButton: View

    init {
        // Injection runs at construction, so the lateinit repositories and logger are set before
        // any lifecycle callback or the lazy view model reads them.
        DiscipleApplication.getAppComponent().inject(this)
    }

    /**
     * The view model is built on first access and kept by ViewModelProviders for this fragment, so
     * the factory runs only when no instance exists yet; it reads account!!.id, so a signed-in
     * account must exist at that moment or it throws.
     */
    private val viewModel: AccountActivityVM by lazy {
        ViewModelProviders.of(
                this,
                ViewModelFactory {
                    AccountActivityVM(
                            accountRepository(),
                            postsRepository,
                            appLogger,
                            appConfig(),
                            accountRepository().account!!.id.toLong(),
                            themeOf().resourceId("post_text")
                    )
                })[AccountActivityVM::class.java]
    }

    /**
     * The back arrow is shown when the host is not MainActivity or MainActivity has back-stack
     * entries; as MainActivity's root screen with a count of 0 it is hidden.
     */
    override fun getActionBarSettings(): ActionBarSettings? =
            ActionBarSettings.forBackstack(activity !is MainActivity || (activity as MainActivity).getBackstackEntryCount() > 0)

    override fun isHideToolbarOnScrollEnabled(): Boolean = true

    override fun getLayoutId() = R.layout.account_layout

    /**
     * The three click handlers share one comment listener, and headerSelected and
     * socialIconSelected are passed as callbacks that the header rows call back into.
     */
    override fun getPostsAdapter(): PostsListAdapter =
            AccountHeaderAdapter(application,
                    this::postSelected,
                    MentionClickHandler(commentListener()),
                    HashtagClickHandler(commentListener()),
                    VoteClickHandler(commentListener()),
                    this::headerSelected,
                    this::socialIconSelected,
                    appConfig().urlIcons()
            )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A -5 result refreshes the whole screen whatever the request code, before the RESULT_OK
        // branches are checked.
        if (resultCode == -5) {
            refresh()
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityRequestCode.CHANGE_AVATAR.ordinal) {
                // The chooser turns the returned picture into a bitmap and passes it to
                // uploadAvatar along with a filename.
                imageUploadHelper.onActivityResult(requestCode, resultCode, data, true, this::uploadAvatar)
            }

            if (resultCode == Activity.RESULT_OK &&
                    requestCode == ActivityRequestCode.POST_UPDATED.ordinal) {
                // A missing intent or a missing extra both give -1, which the next check skips.
                val postUpdatedId = data?.getLongExtra(ActivityRequestCode.POST_UPDATED.name, -1L) ?: -1L
                if (postUpdatedId > -1) {
                    val post = postUploadedRepository.getPost(postUpdatedId.toString())

                    // The updated post is read back from the uploaded-post repository and swapped
                    // into the list in place; if the repository holds no post with that id, the !!
                    // throws.
                    adapter.updateItem(post!!)
                }
            }
        }

    }
    override fun onPause() {
        super.onPause()
        // Pausing and resuming are forwarded to the view model in pairs, so it can stop and
        // restart its work with the screen.
        viewModel.pause()
    }

    // The floating post button is the main screen's: it does not stay over the next screen
    override fun onDestroyView() {
        if (floatingButton?.tag == this) floatingButton?.visibility = View.GONE
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Media permission answers are handed to the shared helper with no callback target.
        PermissionHelper().handleMediaPermissionsReturnValue(null, requireActivity(), requestCode, permissions, grantResults)

    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
        // Refreshing on every resume reloads the profile after returning from edit account,
        // settings or a post.
        refresh()

        view?.apply {
            ViewUtils.hideKeyboard(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageUploadHelper = AvatarChooser(requireActivity())

        // The loader and progress bar come from this fragment's layout, but the edit and settings
        // buttons come from the host activity, so its layout must contain both or the !! throws.
        loader = view.findViewById(R.id.loader)!!
        progressBar = view.findViewById(R.id.progress_bar)!!
        editProfileButton = requireActivity().findViewById(R.id.edit_profile_button)!!
        cog = requireActivity().findViewById(R.id.settings_button)!!

        // Editing opens only when a network is connected and the header adapter already holds an
        // account with custom values; otherwise the tap does nothing.
        editProfileButton.onClick {
            val account = (adapter as AccountHeaderAdapter).getAccount()
            val customUSerFieldsList = (adapter as AccountHeaderAdapter).getCustomUserFields()
            val customValueList = account?.customUserValues
            if (NetworkAvailability.isAnyNetworkConnected(activity) && customValueList != null) {
                AppNavigator(requireActivity()).openEditAccount(customValueList, customUSerFieldsList)
            }
        }

        cog.onClick {
            AppNavigator(requireActivity()).openSettings()
        }

        val account = accountRepository().account
        if (account != null) {
            // The add-post button gets its group selector only if an account exists when the view
            // is created.
            floatingButton?.onClick(GroupSelectorClickListener(account, this))
        }

        // Any emission ends the loading state, including null, which leaves the list unchanged.
        viewModel.postsLiveData().observe(viewLifecycleOwner, Observer { posts ->
            setLoading(false)

            if (posts != null) {
                adapter.update(posts)
            }
        })

        viewModel.accountLiveData().observe(viewLifecycleOwner, Observer {account: Account? ->
            val customValueList: List<CustomValue>? = account?.customUserValues?.map { it }

            if (account != null) {
                (adapter as AccountHeaderAdapter).setAccount(account)
            }

        })

        viewModel.customUserFieldsLiveData().observe(viewLifecycleOwner, Observer { customUSerFieldsList ->
            ViewUtils.setGone(editProfileButton, customUSerFieldsList?.size ?: 0 == 0)
            ViewUtils.show(cog)

            if (customUSerFieldsList != null) {
                (adapter as AccountHeaderAdapter).setCustomUserFields(customUSerFieldsList)
            }
        })

        viewModel.fabVisibilityLiveData().observe(viewLifecycleOwner, Observer { isVisible ->
            if (isVisible != null) {
                floatingButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
                // Tagging the shared button with this fragment lets onDestroyView hide it only
                // while this screen still owns it.
                floatingButton?.tag = this
            }
        })

        // Each emitted post id is looked up in the adapter and that post is taken off the list; an
        // id the adapter lacks makes the !! throw.
        commentListener().observeClicks()
                .subscribe { postId ->
                    val post = adapter.getItemById(postId)!! as Post
                    adapter.removeItem(post)
                }
    }

    override fun nextPage() {
        super.nextPage()
        // If a page is already loading, no second request for it is sent.
        if (adapter.isLoadingNextPage()) {
            return
        }
        viewModel.loadNextPage()
    }

    override fun refresh() {
        super.refresh()
        // Posts, account and custom fields are fetched separately, and each result arrives through
        // its own live-data observer.
        viewModel.fetchPosts()
        viewModel.fetchAccount()
        viewModel.fetchCustomFields()
    }

    /** The add-post button, for the group selector's reveal animation. */
    val fab: View?
        get() = floatingButton

    fun isListEmpty(): Boolean = adapter.getCurrentItems().isEmpty()

    override fun getVM(): AccountActivityVM {
        return viewModel
    }

    /**
     * The link opens in the in-app web view with fixed flags and an empty title.
     */
    private fun socialIconSelected(account: Account, url: String) {
        AppNavigator(requireActivity()).openWebView(url, false, false, false, false, false, "", true)
    }

    // 1: followers, 2: following, 3: avatar
    private fun headerSelected(viewId: Int, account: Account, customUserFields: ArrayList<CustomUserField>) {
        // Both follower lists are opened for the signed-in account from the repository, not for
        // the account passed in, and it must be non-null; any other view id is ignored.
        val currentUserAccount = accountRepository().account
        when (viewId) {
            1 -> {
                AppNavigator(requireActivity()).openFriendsPager(currentUserAccount!!.id.toLong(), currentUserAccount.displayName ?: "", FriendsListType.FOLLOWERS)
            }
            2 -> {
                AppNavigator(requireActivity()).openFriendsPager(currentUserAccount!!.id.toLong(), currentUserAccount.displayName ?: "", FriendsListType.FOLLOWING)
            }
            3 -> {
                imageUploadHelper.requestAvatarChange()
            }
        }
    }

    private fun uploadAvatar(image: Bitmap, filename: String) {
        // The overlay stays up until the upload succeeds or handleError hides it.
        loader.visibility = View.VISIBLE
        val bos = ByteArrayOutputStream()
        // The whole image is compressed at JPEG quality 85 into memory before the upload starts.
        image.compress(Bitmap.CompressFormat.JPEG, 85, bos)

        accountRepository().uploadAvatar(
                UploadMediaFile(
                        UploadMediaFileType.IMAGE,
                        null,
                        filename,
                        bos,
                        null,
                        null
                ),
                object : UploadCountListener {
                    override fun onCountChanged(count: Int) {
                        // The repository's upload count is written straight into the progress bar.
                        progressBar.progress = count
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.either(
                            { handleError(it) },
                            {
                                // On success the overlay is hidden and the header reloads the
                                // account to show the new avatar.
                                loader.visibility = View.GONE
                                (adapter as AccountHeaderAdapter).refreshAccount()
                            })
                }, { throwable -> handleError(throwable.toBasicError()) })
    }

    private fun handleError(error: BasicError) {
        // Only error code 500 gets the server message; any other code shows the generic posting
        // error, and either way the overlay is hidden.
        if (error.errorCode == 500) {
            SnackbarPresenter(requireActivity()).show(getString(R.string.server_error_try_again_later))
        } else {
            SnackbarPresenter(requireActivity()).show(getString(R.string.error_posting))
        }
        loader.visibility = View.GONE
    }
}
