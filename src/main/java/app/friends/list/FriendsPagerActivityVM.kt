package app.friends.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endlesslist.EndlessList
import app.events2.EventBus
import app.friendrequests.FriendApi
import app.friends.account.FriendAccountRepository
import app.repository.device.FriendRequestsRepository
import friendrequests.error.FriendRequestError
import friendrequests.error.RequestError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError

/**
 * Holds the three tabs of the friends and followers pager (friends, followers, following) of one user
 * and the friend actions taken on them.
 */
class FriendsPagerActivityVM(
    private val friendAccountRepository: FriendAccountRepository,
    private val solmeRiaRepository: FriendRequestsRepository,
    private val friendApi: FriendApi,
    private val eventBus: EventBus,
    private val userId: Long
) : ViewModel() {

    private val bag = CompositeDisposable()
    private var listsBag = CompositeDisposable()

    val loadingFinished = MutableLiveData<Boolean>()

    val friendsList = MutableLiveData<EndlessList<Friend>>()
    val followersList = MutableLiveData<EndlessList<Friend>>()
    val followingList = MutableLiveData<EndlessList<Friend>>()

    val friendsRelationshipUpdated = MutableLiveData<Friend>()
    val followersRelationshipUpdated = MutableLiveData<Friend>()
    val followingRelationshipUpdated = MutableLiveData<Friend>()

    val friendsRelationshipRemoved = MutableLiveData<Long>()
    val followersRelationshipRemoved = MutableLiveData<Long>()
    val followingRelationshipRemoved = MutableLiveData<Long>()

    val friendsFollowError = MutableLiveData<RequestError>()
    val friendsUnfollowError = MutableLiveData<RequestError>()
    val followersFollowError = MutableLiveData<RequestError>()
    val followersUnfollowError = MutableLiveData<RequestError>()
    val followingFollowError = MutableLiveData<RequestError>()
    val followingUnfollowError = MutableLiveData<RequestError>()

    val friendRequestError = MutableLiveData<RequestError>()
    val friendRequestUpdated = MutableLiveData<Friend>()

    private val networkCheck = MutableLiveData<Boolean>()
    private val errors = MutableLiveData<SendRequestError>()

    fun networkCheckEvents(): MutableLiveData<Boolean> = networkCheck

    fun errorEvents(): MutableLiveData<SendRequestError> = errors

    fun onResumed() {
        listsBag = CompositeDisposable()
        listsBag.add(solmeRiaRepository.getFriends()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listLoaded(friendsList, it) })
        listsBag.add(solmeRiaRepository.getReceivedRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listLoaded(followersList, it) })
        listsBag.add(solmeRiaRepository.getSentRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listLoaded(followingList, it) })
        listsBag.add(solmeRiaRepository.getErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { networkCheck.value = true })
    }

    fun onPaused() {
        listsBag.dispose()
    }

    fun loadData() {
        solmeRiaRepository.userId = userId
        solmeRiaRepository.reload()
    }

    private fun listLoaded(target: MutableLiveData<EndlessList<Friend>>, list: EndlessList<Friend>) {
        target.value = list
        if (list !is EndlessList.Loading) loadingFinished.value = true
    }

    fun loadNextFriendsPage() = solmeRiaRepository.nextPage(FriendsListType.FRIENDS)

    fun loadNextFollowersPage() = solmeRiaRepository.nextPage(FriendsListType.FOLLOWERS)

    fun loadNextFollowingPage() = solmeRiaRepository.nextPage(FriendsListType.FOLLOWING)

    fun refreshFriends() = solmeRiaRepository.reload()

    fun refreshFollowers() = solmeRiaRepository.reload()

    fun refreshFollowing() = solmeRiaRepository.reload()

    fun clearListError() {
        friendsList.value?.let { if (it is EndlessList.Error) friendsList.value = EndlessList.NotReady(it.list) }
        followersList.value?.let { if (it is EndlessList.Error) followersList.value = EndlessList.NotReady(it.list) }
        followingList.value?.let { if (it is EndlessList.Error) followingList.value = EndlessList.NotReady(it.list) }
    }

    // FriendApi's names do not match what its implementation calls: getFriend() sends the friend request
    // and answers the user with the new relationship, countFollowers() removes the friend.
    fun sendFriendRequest(userId: Long) {
        bag.add(friendApi.getFriend(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ requestError ->
                    friendRequestError.value = requestError
                    val errorType = requestError.getErrorType()
                    errors.value = SendRequestError(errorType, errorType == FriendRequestError.IGNORED)
                }, { friend -> friendRequestUpdated.value = friend })
            })
    }

    fun removeFriend(userId: Long) {
        bag.add(friendApi.countFollowers(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ error ->
                    val requestError = RequestError(userId, error)
                    friendsUnfollowError.value = requestError
                    followersUnfollowError.value = requestError
                    followingUnfollowError.value = requestError
                }, {
                    friendsRelationshipRemoved.value = userId
                    followersRelationshipRemoved.value = userId
                    followingRelationshipRemoved.value = userId
                })
            })
    }

    fun loadUserRelationship(userId: Long) {
        bag.add(friendAccountRepository.getFriendAccount(userId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.either({ networkCheck.value = true }, { friend ->
                    friendRequestUpdated.value = friend
                    friendsRelationshipUpdated.value = friend
                    followersRelationshipUpdated.value = friend
                    followingRelationshipUpdated.value = friend
                })
            })
    }

    override fun onCleared() {
        listsBag.dispose()
        bag.dispose()
    }
}
