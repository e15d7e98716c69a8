package app.feed.onefeed

import androidx.fragment.app.FragmentActivity
import app.account.switchmaps.Hashtag
import app.account.switchmaps.Mention
import app.analytics.AnalyticsReporter
import app.analytics.InviteTracker
import app.comment.CommentRepository
import app.navigation.AppNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.deeplink.DeepLinkExecutor
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * What a tap inside a post or comment text does: a @mention opens the member's profile, a #hashtag opens
 * the hashtag's feed, a poll answer votes on the poll (the updated post is kept in [linkHandler]).
 */
open class CommentInteractionListener(private val activity: FragmentActivity) {
    @Inject lateinit var sender: AnalyticsReporter
    @Inject lateinit var sessionTracker: PostsRepository
    @Inject lateinit var repository: CommentRepository
    @Inject lateinit var deepLinkExecutor: DeepLinkExecutor
    @Inject lateinit var tracker: AccountRepository
    @Inject lateinit var linkHandler: PostCache
    @Inject lateinit var navigator: InviteTracker

    val bag = CompositeDisposable()

    /** Ids of posts that are gone from the server (a vote on them answered 404), to drop from the list. */
    private val removedPosts: PublishSubject<String> = PublishSubject.create()

    fun observeClicks(): Observable<String> = removedPosts

    /** Posts whose poll the user voted on, with the poll's new state. */
    val votes: PublishSubject<Post> = PublishSubject.create()

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    open fun onMentionClicked(mention: Mention) {
        AppNavigator(activity).openFriendProfile(mention.userId, null)
    }

    open fun onHashtagClicked(hashtag: Hashtag) {
        AppNavigator(activity).openGroup("#${hashtag.text}")
    }

    open fun onVoteClicked(questionId: Long, post: Post) {
        bag.add(sessionTracker.voteOnPoll(questionId, post)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> result.either({ error -> if (error.errorCode == 404) removedPosts.onNext(post.id) }, { updated ->
                linkHandler.savePost(updated)
                votes.onNext(updated)
            }) })
    }
}
