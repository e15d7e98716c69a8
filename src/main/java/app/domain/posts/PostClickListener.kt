package app.domain.posts

import androidx.fragment.app.FragmentActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import app.feed.onefeed.CommentInteractionListener
import app.functions.BaseActionBarActivity
import app.navigation.AppNavigator
import app.navigation.ShareHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.core.either.Either
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.ilovemeuni.R

/**
 * What the wall screens do when a post's buttons are tapped: open its comments, likes or group,
 * like/unlike, share, copy its link, report, hide, delete or edit it. Results come out as events
 * the screen applies to its list.
 */
class PostClickListener(private val activity: FragmentActivity) : CommentInteractionListener(activity) {

    @Inject lateinit var postsRepository: PostsRepository

    /** Id of a post that was shared. */
    val shareEvents: PublishSubject<String> = PublishSubject.create()
    val likeEvents: PublishSubject<Post> = PublishSubject.create()
    val unlikeEvents: PublishSubject<Post> = PublishSubject.create()
    val postUpdates: PublishSubject<Post> = PublishSubject.create()
    val postEdits: PublishSubject<Post> = PublishSubject.create()
    /** A post to edit, with the view it was chosen from. */
    val editEvents: PublishSubject<Pair<View, Post>> = PublishSubject.create()
    val reportEvents: PublishSubject<Unit> = PublishSubject.create()
    val refreshEvents: PublishSubject<Unit> = PublishSubject.create()
    /** A post the backend deleted, to take out of the list. */
    val deleteEvents: PublishSubject<Post> = PublishSubject.create()

    private var actionBarActivity: BaseActionBarActivity? = null
    private var lastAnchor: View? = null

    init {
        DiscipleApplication.getAppComponent().inject(this)
    }

    fun attach(activity: BaseActionBarActivity) {
        actionBarActivity = activity
    }

    private fun navigator() = AppNavigator(activity)

    private fun <T> call(request: Observable<Either<BasicError, T>>, onSuccess: (T) -> Unit) {
        bag.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either(
                    { Toast.makeText(activity, R.string.post_action_failed, Toast.LENGTH_SHORT).show() },
                    { onSuccess(it) })
            }, {
                Toast.makeText(activity, R.string.post_action_failed, Toast.LENGTH_SHORT).show()
            }))
    }

    fun openComments(post: Post) {
        navigator().openComments(post.id.toLong(), false)
    }

    fun openCommentsAt(post: Post, page: Int) {
        navigator().openComments(post.id.toLong(), page > 0)
    }

    fun openLikes(post: Post) {
        navigator().openLikes(post.id, post.likesCount.toLong(), post.group?.id)
    }

    fun openGroup(post: Post) {
        navigator().openGroup(post.group?.id)
    }

    fun like(post: Post) {
        call(postsRepository.createLike(post.id, 0)) { liked ->
            likeEvents.onNext(liked)
        }
    }

    fun unlike(post: Post) {
        call(postsRepository.deleteLike(post.id, 0)) { unliked ->
            unlikeEvents.onNext(unliked)
        }
    }

    fun share(post: Post) {
        call(postsRepository.getShareLink(post.id)) { link ->
            ShareHelper().shareFromPost(post, activity, link)
            shareEvents.onNext(post.id)
        }
    }

    fun openShare(post: Post) {
        share(post)
    }

    fun copyLink(post: Post) {
        call(postsRepository.getShareLink(post.id)) { link ->
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(post.author.displayName, link.url ?: ""))
            Toast.makeText(activity, R.string.post_link_copied, Toast.LENGTH_SHORT).show()
        }
    }

    fun report(post: Post) {
        call(postsRepository.reportPost("", post.id)) {
            reportEvents.onNext(Unit)
        }
    }

    /** Stops the notifications of the post. */
    fun hide(post: Post) {
        call(postsRepository.createPostNotificationBlock(post.id)) {
            refreshEvents.onNext(Unit)
        }
    }

    fun delete(post: Post) {
        call(postsRepository.deletePost(post.id)) {
            deleteEvents.onNext(post)
        }
    }

    fun edit(post: Post) {
        editEvents.onNext(Pair(lastAnchor ?: activity.window.decorView, post))
    }

    /** The post's menu: copy link, report, hide; edit and delete on the account's own posts. */
    fun showOptions(post: Post, anchor: View) {
        lastAnchor = anchor
        val menu = PopupMenu(activity, anchor)
        menu.menu.add(0, 11, 0, R.string.post_option_copy_link)
        menu.menu.add(0, 9, 1, R.string.post_option_report)
        menu.menu.add(0, 10, 2, R.string.post_option_hide)
        if (post.author.id == tracker.currentAccount()?.id) {
            menu.menu.add(0, 14, 3, R.string.post_option_edit)
            menu.menu.add(0, 5, 4, R.string.post_option_delete)
        }
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                11 -> copyLink(post)
                9 -> report(post)
                10 -> hide(post)
                14 -> edit(post)
                5 -> delete(post)
            }
            true
        }
        menu.show()
    }
}
