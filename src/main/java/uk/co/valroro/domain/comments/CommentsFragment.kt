package uk.co.valroro.domain.comments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.AnalyticsReporter
import app.comment.CommentRepository
import app.comment.dto.Comment
import app.comments.CommentsAdapter
import app.feed.onefeed.CommentInteractionListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.ui.fragment.AddCommentFragment
import app.ui.fragment.RecyclerFragment
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.ilovemeuni.R
import uk.co.valroro.model.AssetType

/**
 * The comments of one post ([createArguments]): the paged list of comments with the commenting bar
 * ([AddCommentFragment]) under it; taps come in through the *Ref forwarders.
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

    private val commentListener by lazy { CommentInteractionListener(requireActivity()) }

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
        addCommentFragment = AddCommentFragment.newInstance(postId, arguments?.getBoolean(ARG_OPEN_KEYBOARD) ?: false, AssetType.posts, R.id.rootView, false)
            .also { childFragmentManager.beginTransaction().add(R.id.commenting_bar_container, it, AddCommentFragment::class.java.simpleName).commit() }
        recyclerView?.adapter = adapter
        bag.add(commentRepository.observeComments().subscribe {
            adapter.update(it)
            setLoading(false)
        })
        bag.add(postRepository.getSinglePost(postId.toString(), 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { post -> adapter.setHeaderPost(post) }) })
        commentRepository.setPostPage(postId.toString(), 0)
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean = addCommentFragment?.onBackPressed() ?: false

    override fun refresh() {
        commentRepository.setPostPage(postId.toString(), 0)
    }

    override fun nextPage() {
        if (!commentRepository.isLoading()) commentRepository.setPageSize(0)
    }

    fun commentSelected(comment: Comment, position: Int) {
        addCommentFragment?.showComment(comment)
    }

    fun popupSelected(comment: Comment, anchor: View) {
        if (addCommentFragment?.isCommentSelected(comment) == true) addCommentFragment?.stopEditComment()
        else addCommentFragment?.startEditingComment(comment)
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
