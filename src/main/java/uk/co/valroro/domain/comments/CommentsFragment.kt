package uk.co.valroro.domain.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.AnalyticsReporter
import app.comment.CommentRepository
import app.comment.dto.Comment
import app.comments.CommentsAdapter
import app.comments.CommentViewHolder
import app.navigation.AppNavigator
import app.picker.RequestCode
import app.theme2.themeOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.ui.fragment.AddCommentFragment
import app.ui.fragment.RecyclerFragment
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.posts.CommentingActionsComposer
import uk.co.valroro.domain.posts.PostClickListener
import uk.co.valroro.helpers.RequestPermissionsResultHelper
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.model.AssetType

/**
 * The comments of one post ([createArguments]): the paged list of comments with the commenting bar
 * ([AddCommentFragment]) under it; taps come in through the *Ref forwarders: a comment's replies open under
 * it, its author's profile opens, it is liked, replied to, or (from its popup) edited, deleted or reported.
 */
class CommentsFragment : RecyclerFragment() {
    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    @Inject
    lateinit var postRepository: PostsRepository

    @Inject
    lateinit var commentRepository: CommentRepository

    @Inject
    lateinit var application: DiscipleApplication

    internal var addCommentFragment: AddCommentFragment? = null

    private val bag = CompositeDisposable()

    private val commentListener by lazy { PostClickListener(requireActivity()) }

    init {
        DiscipleApplication.getAppComponent().inject(this)
    }

    internal val adapter by lazy {
        CommentsAdapter(
            application,
            CommentSelectedRef(this),
            CommentPopupSelectedRef(this),
            CommentPostSelectedRef(this),
            CommentMentionClickedRef(commentListener),
            CommentHashtagClickedRef(commentListener),
            CommentVoteClickedRef(commentListener),
            CommentLoadNextPageRef(this),
            appConfiguration.appFeatures().threadedCommentsEnabled(),
            AssetType.posts.name
        )
    }

    private val postId: Long
        get() = arguments?.getLong(ARG_POST_ID) ?: 0L

    override fun getLayoutId(): Int = R.layout.activity_article_comments

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addCommentFragment = (childFragmentManager.findFragmentByTag(AddCommentFragment::class.java.simpleName) as? AddCommentFragment
            ?: AddCommentFragment.newInstance(postId, arguments?.getBoolean(ARG_OPEN_KEYBOARD) ?: false, AssetType.posts, R.id.rootView, false)
            .also { childFragmentManager.beginTransaction().add(R.id.commenting_bar_container, it, AddCommentFragment::class.java.simpleName).commit() })
            .also { bag.addAll(it.newCommentPosted.subscribe { refresh() }, it.editCommentPosted.subscribe { refresh() }) }
        recyclerView?.adapter = adapter
        bag.add(commentRepository.observeComments().subscribe {
            adapter.update(it)
            setLoading(false)
        })
        bag.add(commentListener.likeSubject.mergeWith(commentListener.unlikeSubject).subscribe { adapter.updateItem(it) })
        refresh()
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean = addCommentFragment?.onBackPressed() ?: false

    /** The photo or video picked in the composer's media picker (gallery or camera) is attached to the comment. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val attachMediaPresenter = addCommentFragment?.attachMediaPresenter
        if (resultCode == Activity.RESULT_OK) when (RequestCode.fromCode(requestCode)) {
            RequestCode.PICK_MEDIA -> data?.dataString?.let { attachMediaPresenter?.attachImage(it) }
            RequestCode.PICK_MEDIA_VIDEO -> data?.dataString?.let { attachMediaPresenter?.attachVideo(it) }
            RequestCode.PICK_CAMERA -> attachMediaPresenter?.attachCamera()
            RequestCode.PICK_VIDEO -> attachMediaPresenter?.attachVideoCamera()
            else -> { }
        }
        addCommentFragment?.refreshPostButtonFromInput()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        RequestPermissionsResultHelper().onRequestPermissionsResult(
            addCommentFragment?.attachMediaPresenter?.mediaPicker, requireActivity(), requestCode, permissions, grantResults)
    }

    /** Loads the first page of comments again, and the post above them with its comment count. */
    override fun refresh() {
        commentRepository.setPostPage(postId.toString(), 0)
        bag.add(postRepository.getSinglePost(postId.toString(),
            context?.themeOf?.getColor("post_text") ?: resources.getColor(R.color.post_text))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { post -> adapter.setHeaderPost(post) }) })
    }

    override fun nextPage() {
        if (!commentRepository.isLoading()) commentRepository.setPageSize(0)
    }

    fun commentSelected(comment: Comment, action: Int) {
        when (action) {
            CommentViewHolder.ACTION_REPLIES -> bag.add(commentRepository.getCommentPage(comment.id, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> result.either({ }, { replies -> adapter.setCommentReplies(comment, replies, comment.id, false) }) })
            CommentViewHolder.ACTION_AUTHOR -> AppNavigator(requireActivity()).openFriendProfile(comment.author.id.toLong(), accountRepository.currentAccount()?.id?.toLong())
            CommentViewHolder.ACTION_LIKE -> commentListener.onLikeListener(comment)
            else -> addCommentFragment?.showComment(comment)
        }
    }

    /** The comment's popup: edit, delete (the comment leaves the list) or report. */
    fun popupSelected(comment: Comment, anchor: View) {
        CommentingActionsComposer(commentRepository).apply {
            editCommentSelectedSubject.subscribe { addCommentFragment?.startEditingComment(it) }
            actionSubject.subscribe {
                bag.add(commentRepository.deleteComment(it.id).observeOn(AndroidSchedulers.mainThread()).subscribe { refresh() })
            }
        }.compose(comment, anchor) { addCommentFragment?.isCommentSelected(it) ?: false }
    }

    fun loadNextPageClicked() = nextPage()

    fun postSelected(post: Post, position: Int, view: View, action: Int) {
        addCommentFragment?.showComment(null)
    }

    companion object {
        private const val ARG_POST_ID = "post_id"
        private const val ARG_OPEN_KEYBOARD = "open_keyboard"

        fun createArguments(postId: Long, openKeyboard: Boolean): Bundle =
            bundleOf(ARG_POST_ID to postId, ARG_OPEN_KEYBOARD to openKeyboard)
    }
}
