/*
 * Shows the comment thread of one article in a recycler list, with a child add-comment fragment
 * docked in the commenting bar for posting, editing and replying. The article id and title come
 * from the bundle built by createArguments and are read in onCreate, which attaches the view model
 * and requests the first page. onViewCreated wires the adapter, the like and unlike streams, the
 * add-comment fragment and LiveData observers that push fetched comments, replies and deletions
 * into the adapter. The internal methods commentSelected, popupSelected and
 * onHeaderClickedNextPage turn item actions into view-model requests, navigation or add-comment
 * fragment calls. View-scoped subscriptions are released in onDestroyView, and the view model is
 * detached in onDestroy.
 */
package uk.co.valroro.domain.comments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import app.analytics.AnalyticsReporter
import app.log.DebugLog
import app.comment.CommentRepository
import app.comment.dto.Comment
import app.comment.dto.CreateCommentResponse
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.UnselectCommentEvent
import app.ui.util.ViewModelFactory
import app.events2.EventBus
import uk.co.valroro.domain.posts.CommentingActionsComposer
import uk.co.valroro.domain.posts.PostClickListener
import uk.co.valroro.extensions.setLoaderVisibility
import app.ui.fragment.AddCommentFragment
import uk.co.valroro.fragment.BaseRecyclerFragment2
import app.navigation.AppNavigator
import uk.co.valroro.helpers.RequestPermissionsResultHelper
import uk.co.valroro.ilovemeuni.R
import app.keyboard.KeyboardOpenCloseDetector
import uk.co.valroro.model.AssetType
import app.connectivity.NetworkAvailability
import app.attachment.AttachMediaPresenter
import uk.co.valroro.presenter.ProgressIndicator
import app.theme2.ViewStyleAttributes
import app.picker.ActionBarSettings
import app.picker.RequestCode
import app.comments.CommentsAdapter
import app.comments.CommentsViewModel

/**
 * Lint's CheckResult warning is suppressed for the whole class because several subscribe calls
 * below discard the returned Disposable; only the add-comment subscriptions in bag and the
 * unselect listener are disposed.
 */
@SuppressLint("CheckResult")
class ArticleCommentsFragment : BaseRecyclerFragment2(), ProgressIndicator {

    /**
     * These injected fields are filled by the init block, so they are set as soon as the fragment
     * object is constructed, before any lifecycle callback.
     */
    @Inject
    lateinit var application: DiscipleApplication

    @Inject
    lateinit var commentRepository: CommentRepository

    @Inject
    lateinit var postsRepository: PostsRepository

    @Inject
    lateinit var network: NetworkAvailability

    @Inject
    lateinit var postTracker: AnalyticsReporter

    /**
     * Created per view in onViewCreated; it scrolls the selected item into view when the keyboard
     * opens.
     */
    private lateinit var keyboardOpenCloseDetector: KeyboardOpenCloseDetector
    /**
     * Assigned in onViewCreated; the lazy adapter reads it, so the adapter must not be first
     * accessed before that assignment.
     */
    internal lateinit var postClickListener: PostClickListener
    private var unselectListener: Disposable? = null
    /**
     * Holds the subscriptions to the add-comment fragment's streams; onDestroyView clears it
     * rather than disposing it, so the same bag can be reused when the view is recreated.
     */
    private val bag = CompositeDisposable()

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    /**
     * Back is offered to the add-comment fragment first; takeIf yields null when that fragment did
     * not handle it, which falls through to the base class.
     */
    override fun onBackPressed(): Boolean {
        return addCommentFragment?.takeIf { it.onBackPressed() }?.run { true }
                ?: super.onBackPressed()
    }

    override fun getActionBarSettings() = ActionBarSettings.newInstance(articleTitle)

    /**
     * Result codes -6 and -5 are checked before the RESULT_OK guard, so they show the uploading
     * toast or reload whatever the request code.
     */
    override fun onActivityResult(originalRequestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            -6 -> showCommentUploadingToast()
            -5 -> refresh()
            else -> { }
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        DebugLog.log(originalRequestCode)
        // Request codes issued from a child fragment carry an index in the upper 16 bits; masking
        // keeps the lower 16, so 0x00020007 becomes 7 before RequestCode.fromCode looks it up.
        val requestCodeWithoutVerificationCode = originalRequestCode.and(0xffff)
        DebugLog.log(requestCodeWithoutVerificationCode)
        DebugLog.log(data)

        // Media results go to the add-comment fragment's presenter and are dropped while there is
        // none; any other code is forwarded to that fragment with the masked code.
        when (RequestCode.fromCode(requestCodeWithoutVerificationCode)) {
            RequestCode.PICK_MEDIA -> data?.dataString?.let { attachMediaPresenter?.attachImage(it) }
            RequestCode.PICK_MEDIA_VIDEO -> data?.dataString?.let { attachMediaPresenter?.attachVideo(it) }
            RequestCode.PICK_CAMERA -> attachMediaPresenter?.attachCamera()
            RequestCode.PICK_VIDEO -> attachMediaPresenter?.attachVideoCamera()
            else -> addCommentFragment?.onActivityResult(requestCodeWithoutVerificationCode, resultCode, data)
        }
        // Runs after every OK result, so the post button reflects any newly attached media or
        // input.
        addCommentFragment?.refreshPostButtonFromInput()
    }

    /**
     * Scoped to this fragment; the factory builds the view model from the two repositories. It is
     * first created when onCreate calls attach.
     */
    internal val viewModel by lazy {
        return@lazy ViewModelProviders.of(this, ViewModelFactory { CommentsViewModel(this.commentRepository, this.postsRepository) })
                .get(CommentsViewModel::class.java)
    }

    /**
     * Built on first access, which reads postClickListener, so this must not be touched before
     * onViewCreated assigns it. The threaded-comments flag comes from the app configuration.
     */
    internal val adapter by lazy {
        CommentsAdapter(
                this.application,
                ArticleCommentSelectedRef(this),
                ArticlePopupSelectedRef(this),
                ArticlePostSelectedRef(this),
                ArticleMentionClickedRef(postClickListener),
                ArticleHashtagClickedRef(postClickListener),
                ArticleVoteClickedRef(postClickListener),
                ArticleHeaderNextPageRef(this), this.appConfiguration.appFeatures().threadedCommentsEnabled(), "files")
    }

    /**
     * Resolved once from the theme's post_text colour when a context exists, otherwise from the
     * colour resource, and then passed to every comments and replies fetch.
     */
    private val hashtagColor by lazy {
        context?.let {
            ViewStyleAttributes.themeOf(it).getColor("post_text")
        } ?: resources.getColor(R.color.post_text)
    }

    init {
        DiscipleApplication.getAppComponent().inject(this)
    }

    /**
     * Set only when a new top-level comment is posted, so the next fetched list scrolls to the
     * bottom; the observer resets it.
     */
    internal var newCommentAdded = false
    /**
     * Stays 0 until onCreate reads the arguments.
     */
    private var articleId: Long = 0
    private var articleTitle: String? = null

    /**
     * Null until setupAddCommentFragment runs in onViewCreated, hence the safe calls everywhere.
     */
    internal var addCommentFragment: AddCommentFragment? = null

    /**
     * Looked up again on each access, so it follows whichever add-comment fragment is current and
     * is null while there is none.
     */
    private val attachMediaPresenter: AttachMediaPresenter?
        get() = addCommentFragment?.attachMediaPresenter

    internal fun onHeaderClickedNextPage() {
        viewModel.getPostCommentsNextPage(hashtagColor)
    }

    /**
     * Hands permission results to the helper together with the media picker, which is null when no
     * add-comment fragment exists.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        RequestPermissionsResultHelper().onRequestPermissionsResult(
                attachMediaPresenter?.mediaPicker,
                requireActivity(),
                requestCode, permissions, grantResults
        )
    }

    override fun setIndicatorProgress(progress: Int) {
        // Looked up in the host activity's layout, not this fragment's view; nothing happens when
        // the activity or the view is missing.
        val progressBar = activity?.findViewById<CircleProgressBar>(R.id.progress_bar)
        progressBar?.progress = progress
    }

    override fun setVisibility(visible: Boolean) {
        // The visibility change is posted back to the UI thread, so setVisibility may be called
        // from any thread.
        doAsync {
            uiThread {
                activity?.findViewById<ViewGroup>(R.id.loader)?.setLoaderVisibility(visible)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws if the fragment was created without an arguments bundle.
        articleId = arguments!!.getLong("id")
        articleTitle = arguments!!.getString("title")

        // attach runs before the first fetch; detach pairs with it in onDestroy.
        viewModel.attach()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keyboardOpenCloseDetector = KeyboardOpenCloseDetector(view).apply {
            listenForKeyboard { keyboardInfo ->
                if (keyboardInfo.open && adapter.getSelectedItemPlaceholder() != -1) {
                    val lm = recyclerView?.layoutManager
                    if (lm is LinearLayoutManager) {
                        lm.scrollToPositionWithOffset(adapter.getSelectedItemPlaceholder(), 0)
                    }
                }
            }
        }


        articleId = arguments!!.getLong("id")

        postClickListener = PostClickListener(activity!!)

        activity?.let {
            // The action bar is handed over only when the host is a BaseActionBarActivity.
            if (it is BaseActionBarActivity) {
                postClickListener.setActionBar(it)
            }
        }

        // Copies the liked state and count onto the adapter's comment with the same id and redraws
        // it; the double-bang throws if that comment is no longer in the adapter.
        postClickListener.likeSubject.subscribe { post ->
            val comment = adapter.findComment(post.id)!!
            comment.liked = post.liked
            comment.likeCount = post.likeCount
            adapter.updateItem(comment)
        }

        postClickListener.unlikeSubject.subscribe { post ->
            val comment = adapter.findComment(post.id)!!
            comment.liked = post.liked
            comment.likeCount = post.likeCount
            adapter.updateItem(comment)
        }

        // First access to the lazy adapter, safe here because postClickListener was assigned
        // above.
        recyclerView?.adapter = adapter
        setupAddCommentFragment()

        // Observers are tied to the view lifecycle, so a recreated view does not stack duplicates.
        // With 12 items and the new-comment flag set, the list scrolls to position 11.
        viewModel.commentsFetchedSuccess.observe(this.viewLifecycleOwner, Observer {
            adapter.update(it)
            setLoading(false)
            if (newCommentAdded && adapter.itemCount > 0) {
                recyclerView?.scrollToPosition(adapter.itemCount - 1)
                newCommentAdded = false
            }
        })

        // The pair is destructured; the owner id passed is the comment's own id, whereas the
        // posting path passes ownerCommentId and true.
        viewModel.repliesFetchedSuccess.observe(this.viewLifecycleOwner, Observer { (comment, vote) ->
            adapter.setCommentReplies(comment, vote, comment.id, false)
        })

        // Clears selection and editing before removing the deleted comment; the double-bang throws
        // if it is already gone from the adapter.
        viewModel.deleteCommentSuccess.observe(this.viewLifecycleOwner, Observer {
            adapter.setSelected(null)
            val selectedComment = adapter.findComment(it.id)
            addCommentFragment?.stopEditComment()
            adapter.removeComment(selectedComment!!)
        })

        viewModel.postFetchedSuccess.observe(this.viewLifecycleOwner, Observer { })

        // Kept outside bag so onDestroyView can dispose it and null it out.
        unselectListener = EventBus.observe(UnselectCommentEvent::class.java).subscribe {
            adapter.setSelected(null)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Pairs with the attach call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unselectListener?.dispose()
        unselectListener = null
        // clear keeps the composite usable, since setupAddCommentFragment adds to it again on the
        // next view.
        bag.clear()
    }

    override fun refresh() {
        DebugLog.d("XXX", "refresh artcile comments")
        // Results arrive through the commentsFetchedSuccess observer rather than a return value.
        viewModel.getArticleComments(articleId.toString(), hashtagColor)
    }

    override fun getLayoutId() = R.layout.activity_article_comments

    private fun showCommentUploadingToast() {
        Toast.makeText(activity, getString(R.string.comment_uploading_shortly), Toast.LENGTH_LONG).show()
    }

    private fun setupAddCommentFragment() {
        // After recreation the child manager restores the fragment, so it is found by tag instead
        // of being added twice; either way its streams are subscribed again into bag.
        addCommentFragment =
                (childFragmentManager.findFragmentByTag(AddCommentFragment::class.java.simpleName) as? AddCommentFragment
                ?: AddCommentFragment.newInstance(articleId, false, AssetType.files, R.id.rootView, true)
                .also {
                    childFragmentManager.beginTransaction().add(R.id.commenting_bar_container, it, AddCommentFragment::class.java.simpleName).commit()
                })
                .also {
                    bag.add(it.newCommentPosted.subscribe { createCommentResponse ->
                        onNewCommentPosted(createCommentResponse)
                    })
                    bag.add(it.editCommentPosted.subscribe { createCommentResponse ->
                        onEditCommentPosted(createCommentResponse)
                    })
                }
    }

    internal fun onNewCommentPosted(createCommentResponse: CreateCommentResponse) {
        // An attachment only toasts, with no refresh; a reply response is merged into its owner's
        // replies without a refetch; any other case flags the scroll to the end and reloads. A
        // null hasAttachment counts as false.
        if (createCommentResponse.hasAttachment == true) {
            showCommentUploadingToast()
        } else if (createCommentResponse.repliesResponse != null) {
            adapter.setCommentReplies(createCommentResponse.comment, createCommentResponse.repliesResponse!!, createCommentResponse.ownerCommentId.toString(), true)
        } else {
            newCommentAdded = true
            refresh()
        }
    }

    internal fun onEditCommentPosted(createCommentResponse: CreateCommentResponse) {
        if (createCommentResponse.hasAttachment == true) {
            showCommentUploadingToast()
        } else if (createCommentResponse.repliesResponse != null) {
            adapter.setCommentReplies(createCommentResponse.comment, createCommentResponse.repliesResponse!!, createCommentResponse.ownerCommentId.toString(), true)
        } else {
            // Same branching as a new post, but the flag is cleared so an edited comment does not
            // jump the list to the end.
            newCommentAdded = false
            refresh()
        }
    }

    internal fun postSelected(post: Post, itemId: Int, anchor: View, viewPage: Int) {
    }

    internal fun popupSelected(comment: Comment, anchor: View) {
        // A new composer is built for each popup. A delete from it removes the item locally, while
        // the view-model delete path uses removeComment. The last lambda reports whether the
        // comment is selected in the bar, false when there is no bar.
        CommentingActionsComposer(commentRepository)
                .apply {
                    deleteCommentSubject.subscribe { commentId ->
                        adapter.setSelected(null)
                        val selectedComment = adapter.findComment(commentId)
                        adapter.removeItem(selectedComment!!)
                        addCommentFragment?.stopEditComment()
                    }
                    editCommentSelectedSubject.subscribe { commentedAsset ->
                        adapter.setSelected(commentedAsset)
                        addCommentFragment?.startEditingComment(commentedAsset)
                    }
                    reportSelectedSubject.subscribe {
                        Toast.makeText(activity, getString(R.string.report_comment_confirmation), Toast.LENGTH_LONG).show()
                    }
                    actionSubject.subscribe {
                        showDeleteCommentWaring(it)
                    }
                }
                .compose(comment, anchor) { addCommentFragment?.isCommentSelected(it) ?: false }
    }

    /**
     * Only the positive button deletes; the outcome then arrives through the deleteCommentSuccess
     * observer.
     */
    internal fun showDeleteCommentWaring(it: Comment) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(R.string.remove_comment_warning_title)
        alertDialog.setMessage(R.string.remove_comment_warning_dialog)
        alertDialog.setPositiveButton("Yes") { dialog, which ->
            viewModel.deleteComment(it)
            dialog.dismiss() // Dismiss the dialog
        }
        alertDialog.setNegativeButton("No") { dialog, which -> dialog.dismiss() }
        alertDialog.create().show()
    }

    internal fun commentSelected(comment: Comment, itemId: Int) {
        when (itemId) {
            2 -> {
                addCommentFragment?.showComment(comment)
                // When the adapter finds this comment's parent, a reply-to-reply starts against
                // it; otherwise the comment is shown plainly in the bar.
                val parentFromAdapter = adapter.findComment(comment.parentId ?: "")

                val lm = recyclerView?.layoutManager
                if (lm is LinearLayoutManager) {
                    adapter.indexOfComment(comment).let {
                        lm.scrollToPositionWithOffset(it, 0)
                    }
                }
                when {
                    parentFromAdapter != null -> {
                        addCommentFragment?.startReplyingToReply(parentFromAdapter, comment)
                    }
                    else -> {
                        addCommentFragment?.showComment(comment)
                    }
                }
            }
            3 -> {
                // Fetches the next replies page only when a next link exists and hasNext agrees;
                // otherwise it loads the replies from the start.
                val nextPage = comment.repliesResponse?.next
                if (nextPage != null && comment.repliesResponse!!.hasNext()) viewModel.getCommentRepliesNextPage(nextPage, comment, hashtagColor)
                else viewModel.getCommentReplies(comment, hashtagColor)
            }
            4 -> {
                // The double-bang throws when there is no current account.
                AppNavigator(requireActivity()).openFriendProfile(comment.author.id.toLong(), accountRepository.currentAccount()!!.id.toLong())
            }
            5 -> {
                // The result comes back through likeSubject, which updates the adapter's counts.
                postClickListener.onLikeListener(comment)
            }
            6 -> {
                postClickListener.onShareListener(comment)
            }
            7 -> {
                postClickListener.onCommentListener(comment)
            }
        }
    }

    companion object {
        /**
         * The keys must match those read in onCreate and onViewCreated; a missing id reads as 0.
         */
        fun createArguments(itemId: Long, title: String?) = Bundle().apply {
            this.putLong("id", itemId)
            this.putString("title", title)
        }
    }
}
