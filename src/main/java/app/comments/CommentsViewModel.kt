/*
 * Connects a comments screen to the comment and post repositories, turning each repository result
 * into a value on one of several LiveData fields. Most methods forward a request, then split the
 * Either result into an error or a success LiveData. Article and post comment pages are not
 * returned directly: they arrive through the stream that attach subscribes to. attach must run
 * before comment results can reach commentsFetchedSuccess, and detach ends only those
 * subscriptions.
 */
package app.comments

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.core.either.Either
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import app.comment.CommentRepository
import app.comment.dto.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * Suppresses the lint check for subscribe results that are not kept, since several methods here
 * drop the returned Disposable.
 */
@SuppressLint("CheckResult")
class CommentsViewModel(val commentsRepository: CommentRepository, val postsRepository: PostsRepository) : ViewModel() {
    /**
     * Filled by refreshSinglePost, while getSinglePost fills postFetchedSuccess; on failure both
     * methods post to postFetchedError.
     */
    val postRefreshedSuccess = MutableLiveData<Post>()

    val postFetchedSuccess = MutableLiveData<Post>()
    val postFetchedError = MutableLiveData<BasicError>()
    val commentsFetchedSuccess = MutableLiveData<EndlessList<Comment>>()
    val commentsFetchedError = MutableLiveData<BasicError>()
    /**
     * Pairs the replies with the comment they were requested for, so an observer can tell which
     * comment they belong to.
     */
    val repliesFetchedSuccess = MutableLiveData<Pair<Comment, CommentRepliesReponse>>()
    val repliesFetchedError = MutableLiveData<BasicError>()
    val deleteCommentSuccess = MutableLiveData<Comment>()
    val deleteCommentError = MutableLiveData<BasicError>()
    /**
     * Carries no data; only the arrival of a new value matters.
     */
    val setCommentsFragment = MutableLiveData<Any>()

    /**
     * Holds only the subscriptions made in attach.
     */
    var bag = CompositeDisposable()

    /**
     * Returns nothing; results appear on commentsFetchedSuccess through the stream attach
     * subscribes to.
     */
    fun getArticleComments(articleId: String, hashtagColor: Int) {
        commentsRepository.setPage(articleId, hashtagColor)
    }

    fun getPostComments(postId: String, hashtagColor: Int) {
        commentsRepository.setPostPage(postId, hashtagColor)
    }

    fun getSinglePost(postId: String, hashtagColor: Int) {
        postsRepository.getSinglePost(postId, hashtagColor)
            .subscribe { result: Either<BasicError, Post> ->
                result.either(
                    { postFetchedError.value = it },
                    { postFetchedSuccess.value = it })
            }
    }

    fun attach() {
        bag.addAll(commentsRepository.observeComments().subscribe {
            commentsFetchedSuccess.value = it
        }, Observable.just(EmptyAction0)
            .delay(300, TimeUnit.MILLISECONDS) // signals the fragment setup once, shortly after attaching
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A fresh Any is set each time, so every emission is a new value.
                setCommentsFragment.value = Any()
            })
    }

    fun detach() {
        // A disposed CompositeDisposable disposes anything added later at once, so a new bag is
        // needed for the next attach.
        bag.dispose()
        bag = CompositeDisposable()
    }

    fun getPostCommentsNextPage(hashtagColor: Int) {
        commentsRepository.setPageSize(hashtagColor)
    }

    fun getCommentReplies(comment: Comment, hashtagColor: Int) {
        commentsRepository.getCommentPage(comment.id, hashtagColor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Errors are dropped, so a failed replies request posts nothing.
                it.either(
                    IgnoreBasicError,
                    { repliesFetchedSuccess.value = Pair(comment, it) })
            }
    }

    fun getCommentRepliesNextPage(nextPage: String, comment: Comment, hashtagColor: Int) {
        commentsRepository.getCommentsPage(nextPage, comment.id, hashtagColor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.either(
                    IgnoreBasicErrorReplies,
                    { repliesFetchedSuccess.value = Pair(comment, it) })
            }
    }

    fun deleteComment(comment: Comment) {
        commentsRepository.deleteComment(comment.id)
            .subscribe {
                it.either(
                    { deleteCommentError.value = it },
                    { deleteCommentSuccess.value = comment })
            }
    }

    fun refreshSinglePost(postId: String, hashtagColor: Int) {
        postsRepository.getSinglePost(postId, hashtagColor)
            .subscribe { result: Either<BasicError, Post> ->
                result.either(
                    { postFetchedError.value = it },
                    { postRefreshedSuccess.value = it })
            }
    }
}
