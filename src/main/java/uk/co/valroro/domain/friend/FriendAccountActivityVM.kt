package uk.co.valroro.domain.friend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.friendrequests.FriendApi
import app.friends.account.FriendAccountRepository
import friendrequests.error.FriendRequestError
import friendrequests.error.RequestError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.CustomUserField
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.conversation.ConversationsRepository
import uk.co.valroro.disciple.core.repository.conversation.model.Conversation
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.disciple.core.repository.posts.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

/**
 * Another user's profile: the user, their custom fields and posts, and the friend / follow actions on them.
 * FriendApi's method names do not match what its implementation calls; each action below calls the member
 * whose implementation does that action (see FriendRequestsRepositoryImpl).
 */
class FriendAccountActivityVM(
    private val postsRepository: PostsRepository,
    private val friendAccountRepository: FriendAccountRepository,
    private val friendApi: FriendApi,
    private val conversationsRepository: ConversationsRepository,
    private val hashtagColor: Int
) : ViewModel() {

    private val bag = CompositeDisposable()
    private var postsBag = CompositeDisposable()

    private val posts = MutableLiveData<EndlessList<Post>>()

    val friendLoaded = MutableLiveData<Friend>()
    val friendUpdated = MutableLiveData<Friend>()
    val friendNotFound = MutableLiveData<BasicError>()
    val customFields = MutableLiveData<ArrayList<CustomUserField>>()

    val followSucceeded = MutableLiveData<String>()
    val followFailed = MutableLiveData<BasicError>()
    val unfollowSucceeded = MutableLiveData<String>()
    val unfollowFailed = MutableLiveData<BasicError>()

    val conversationCreated = MutableLiveData<Conversation>()
    val conversationFailed = MutableLiveData<BasicError>()

    val messageRequestSent = MutableLiveData<Friend>()
    val messageRequestUnfriended = MutableLiveData<Long>()
    val requestFailed = MutableLiveData<SendRequestError>()
    val requestAccepted = MutableLiveData<Long>()
    val requestAcceptFailed = MutableLiveData<RequestError>()
    val requestCancelled = MutableLiveData<Long>()
    val requestCancelFailed = MutableLiveData<RequestError>()
    val requestIgnored = MutableLiveData<Long>()
    val requestIgnoreFailed = MutableLiveData<BasicError>()

    val refreshRequested = MutableLiveData<String>()

    val ignoreErrorOne = MutableLiveData<BasicError>()
    val ignoreErrorTwo = MutableLiveData<BasicError>()
    val ignoreErrorThree = MutableLiveData<BasicError>()

    val blockSucceeded = MutableLiveData<String>()
    val blockFailed = MutableLiveData<SendRequestError>()

    fun getPosts(): MutableLiveData<EndlessList<Post>> = posts

    fun resume() {
        postsBag = CompositeDisposable()
        postsBag.add(postsRepository.listData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { posts.value = it })
        postsBag.add(postsRepository.listError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ignoreErrorOne.value = it })
        postsBag.add(postsRepository.shouldRefresh()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshRequested.value = it })
    }

    fun pause() {
        postsBag.dispose()
    }

    private fun <T> Observable<T>.subscribeUi(onResult: (T) -> Unit) {
        bag.add(subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onResult) { ignoreErrorThree.value = BasicError(it) })
    }

    /** Loads the user; [friendLoaded] then refreshes the profile. */
    fun loadFriendAccount(userId: String) {
        friendAccountRepository.getFriendAccount(userId).subscribeUi { result ->
            result.either({ friendNotFound.value = it }, { friendLoaded.value = it })
        }
    }

    /** Reloads the user shown (after a change of relationship). */
    fun loadFriend(userId: String) {
        friendAccountRepository.getFriendAccount(userId).subscribeUi { result ->
            result.either({ friendNotFound.value = it }, { friendUpdated.value = it })
        }
    }

    fun loadFriendCounts(userId: Long) {
        loadFriend(userId.toString())
    }

    /** Reloads the custom profile fields shown with the user. */
    fun refresh() {
        friendAccountRepository.loadCustomUserFields().subscribeUi { result ->
            result.either({ ignoreErrorTwo.value = it }, { customFields.value = it })
        }
    }

    fun loadFriendPosts(userId: String) {
        postsRepository.getRecentPostsByAuthor(userId, null, hashtagColor)
    }

    fun loadNextPage() {
        postsRepository.nextPage(hashtagColor)
    }

    fun follow(userId: Long) {
        friendApi.sendFriendRequest(userId.toString()).subscribeUi { result ->
            result.either({ followFailed.value = it }, { followSucceeded.value = it })
        }
    }

    fun unfollow(userId: Long) {
        friendApi.unfollowUser(userId.toString()).subscribeUi { result ->
            result.either({ unfollowFailed.value = it }, { unfollowSucceeded.value = it })
        }
    }

    fun sendFriendRequest(userId: Long) {
        friendApi.getFriend(userId).subscribeUi { result ->
            result.either({ requestFailed.value = it.toSendRequestError() }, { messageRequestSent.value = it })
        }
    }

    fun cancelFriendRequest(userId: Long) {
        friendApi.countFriends(userId).subscribeUi { result ->
            result.either({ requestCancelFailed.value = it }, { requestCancelled.value = it })
        }
    }

    fun acceptFriendRequest(userId: String) {
        friendApi.acceptFriendRequest(userId).subscribeUi { result ->
            result.either({ requestAcceptFailed.value = it }, { requestAccepted.value = it.toLong() })
        }
    }

    fun ignoreFriendRequest(userId: String) {
        friendApi.followUser(userId.toLong()).subscribeUi { result ->
            result.either({ requestIgnoreFailed.value = it }, { requestIgnored.value = it })
        }
    }

    fun ignoreUser(userId: Long) {
        friendApi.followUser(userId).subscribeUi { result ->
            result.either({ requestIgnoreFailed.value = it }, { requestIgnored.value = it })
        }
    }

    /** Creates the conversation with the user (or finds the one there is); [conversationCreated] opens its chat. */
    fun createConversation(userId: Long) {
        conversationsRepository.createConversation(listOf(userId)).subscribeUi { result ->
            result.either({ conversationFailed.value = it }, { conversationCreated.value = it })
        }
    }

    fun blockUser(userId: String) {
        friendApi.rejectFriendRequest(userId).subscribeUi { result ->
            result.either({ blockFailed.value = RequestError(userId.toLong(), it).toSendRequestError() },
                { blockSucceeded.value = it })
        }
    }

    private fun RequestError.toSendRequestError(): SendRequestError {
        val errorType = getErrorType()
        return SendRequestError(errorType, errorType == FriendRequestError.IGNORED)
    }

    override fun onCleared() {
        postsBag.dispose()
        bag.dispose()
    }
}
