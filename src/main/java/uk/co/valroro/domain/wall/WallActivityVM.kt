package uk.co.valroro.domain.wall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.DiscipleLogger
import app.endlesslist.EndlessList
import app.groups.convert.GroupRepository
import app.hashtags.HashtagsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.posts.PostUploadedRepository
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.value.SortType
import uk.co.valroro.disciple.core.repository.subscription.SubscriptionRepository
import uk.co.valroro.ui.common.LeftIconMode

/**
 * The posts of the immersive wall (a group's wall, the one feed, a hashtag's feed or a member's posts),
 * page by page from [postsRepository], and the errors of loading them.
 */
class WallActivityVM(
    private val groupKey: String?,
    private val profileKey: String?,
    private val postUploadedRepository: PostUploadedRepository,
    private val hashtagsRepository: HashtagsRepository,
    private val postsRepository: PostsRepository,
    private val hashtagColor: Int,
    val leftIconMode: LeftIconMode,
    private val groupsRepository: GroupRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val appLogger: DiscipleLogger,
    private val isCached: Boolean,
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val posts = MutableLiveData<EndlessList<Post>>()
    private val errors = MutableLiveData<BasicError>()
    private val bag = CompositeDisposable()
    private var subscribed = false

    fun observePosts(): LiveData<EndlessList<Post>> = posts

    fun observeErrors(): LiveData<BasicError> = errors

    /** Starts following the repository's list and loads the first page. */
    fun loadInitial() {
        subscribe()
        loadPosts(SortType.RECENT, PAGE_SIZE)
    }

    private fun subscribe() {
        if (subscribed) return
        subscribed = true
        bag.add(postsRepository.listData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { posts.value = it })
        bag.add(postsRepository.listError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { errors.value = it })
    }

    /** Loads the posts again from the start, at least [limit] of them. */
    fun loadPosts(sortType: SortType, limit: Int) {
        val key = groupKey
        when {
            profileKey != null -> postsRepository.getRecentPostsByAuthor(profileKey, limit, hashtagColor)
            key == null || key == WallFragment.ONE_FEED -> postsRepository.getOneFeed(hashtagColor)
            key.startsWith("#") -> postsRepository.getPostsWithHashtag(key.substring(1), hashtagColor)
            else -> postsRepository.getWallPosts(key, sortType, "posts", hashtagColor, Math.max(limit, PAGE_SIZE))
        }
    }

    fun canLoadMore(): Boolean = postsRepository.hasNextPage()

    fun loadPostsPage(tagColor: Int) {
        postsRepository.nextPage(tagColor)
    }

    fun onResume() {
        subscribe()
    }

    fun onPause() {
        bag.clear()
        subscribed = false
    }

    override fun onCleared() {
        bag.clear()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
