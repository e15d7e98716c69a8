package uk.co.valroro.domain.posts

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.comment.dto.Comment
import app.feed.onefeed.CommentInteractionListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.activity.BaseActionBarActivity

/**
 * Taps inside the comments of a post or article: besides mentions, hashtags and votes
 * ([CommentInteractionListener]), liking a comment (the updated comment comes out of [likeSubject] or
 * [unlikeSubject]), sharing its text and commenting on it ([commentSubject]).
 */
class PostClickListener(private val activity: FragmentActivity) : CommentInteractionListener(activity) {

    val likeSubject: PublishSubject<Comment> = PublishSubject.create()
    val unlikeSubject: PublishSubject<Comment> = PublishSubject.create()
    val commentSubject: PublishSubject<Comment> = PublishSubject.create()

    private var actionBarActivity: BaseActionBarActivity? = null

    /** The activity whose toolbar the screens opened from here use. */
    fun setActionBar(activity: BaseActionBarActivity) {
        actionBarActivity = activity
    }

    fun onLikeListener(comment: Comment) {
        val unlike = comment.liked
        bag.add((if (unlike) repository.unlikeComment(comment.id) else repository.likeComment(comment.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ }, { updated -> (if (unlike) unlikeSubject else likeSubject).onNext(updated) }) })
    }

    fun onShareListener(comment: Comment) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, comment.captionText ?: "")
        (actionBarActivity ?: activity).startActivity(Intent.createChooser(share, null))
    }

    fun onCommentListener(comment: Comment) {
        commentSubject.onNext(comment)
    }
}
