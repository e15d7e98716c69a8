package app.disciple.core.data.domain.repository.friends

import friends.mapper.FriendsMapper
import api.friends.FriendsApi
import app.core.either.Either
import app.endlesslist.EndlessList
import app.repository.device.FriendRequestsRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.solmeria.dto.FriendsDto
import uk.co.valroro.domain.friendsandfollowers.FriendsListType

/**
 * The friends lists of a user ([userId]): friends, the users they follow (their sent requests)
 * and their followers (received requests), each paged through the SolmeRia service.
 */
class FriendsRepositoryImpl(private val solmeRiaService: FriendsApi) : FriendRequestsRepository {

    override var userId: Long = 0L

    private val friends = BehaviorSubject.createDefault<EndlessList<Friend>>(EndlessList.Ready(emptyList()))
    private val sentRequests = BehaviorSubject.createDefault<EndlessList<Friend>>(EndlessList.Ready(emptyList()))
    private val receivedRequests = BehaviorSubject.createDefault<EndlessList<Friend>>(EndlessList.Ready(emptyList()))
    private val errors = PublishSubject.create<BasicError>()
    private var bag = CompositeDisposable()
    /** Per list: the address of its next page, while it has one. */
    private val nextPages = HashMap<BehaviorSubject<EndlessList<Friend>>, String>()

    override fun reload() {
        load(friends, solmeRiaService.getFriends(userId))
        load(sentRequests, solmeRiaService.getFollowingUsers(userId))
        load(receivedRequests, solmeRiaService.getFollowedUsers(userId))
    }

    /** The next page of the tab's list is added after the users it shows. */
    override fun nextPage(type: FriendsListType) {
        val list = when (type) {
            FriendsListType.FRIENDS -> friends
            FriendsListType.FOLLOWERS -> receivedRequests
            FriendsListType.FOLLOWING -> sentRequests
        }
        val next = nextPages[list] ?: return
        load(list, solmeRiaService.nextPage(next), list.value?.list ?: emptyList())
    }

    private fun load(list: BehaviorSubject<EndlessList<Friend>>, request: Observable<Either<BasicError, FriendsDto>>, shown: List<Friend> = emptyList()) {
        nextPages.remove(list)
        list.onNext(EndlessList.Loading(list.value?.list ?: emptyList()))
        bag.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ error ->
                    list.onNext(EndlessList.Error(list.value?.list ?: emptyList(), error))
                    errors.onNext(error)
                }, { dto ->
                    dto.meta?.next?.let { nextPages[list] = it }
                    list.onNext(EndlessList.NotReady(shown + dto.users.mapNotNull { FriendsMapper.mapFriend(it) }))
                })
            }, { throwable ->
                val error = BasicError(throwable)
                list.onNext(EndlessList.Error(list.value?.list ?: emptyList(), error))
                errors.onNext(error)
            }))
    }

    private fun remove(list: BehaviorSubject<EndlessList<Friend>>, friendId: Long) {
        val current = list.value ?: return
        list.onNext(EndlessList.NotReady(current.list.filter { it.id != friendId.toString() }))
    }

    override fun rejectRequest(friendId: Long) {
        remove(receivedRequests, friendId)
    }

    override fun cancelRequest(friendId: Long) {
        remove(sentRequests, friendId)
    }

    // An accepted request moves the user from the received requests to the friends
    override fun acceptRequest(friendId: Long) {
        val accepted = receivedRequests.value?.list?.firstOrNull { it.id == friendId.toString() }
        remove(receivedRequests, friendId)
        if (accepted != null) {
            friends.onNext(EndlessList.NotReady((friends.value?.list ?: emptyList()) + accepted))
        }
    }

    override fun clearRequests() {
        sentRequests.onNext(EndlessList.Ready(emptyList()))
        receivedRequests.onNext(EndlessList.Ready(emptyList()))
    }

    override fun dispose() {
        bag.dispose()
        bag = CompositeDisposable()
    }

    override fun getFriends(): Observable<EndlessList<Friend>> = friends

    override fun getSentRequests(): Observable<EndlessList<Friend>> = sentRequests

    override fun getReceivedRequests(): Observable<EndlessList<Friend>> = receivedRequests

    override fun getErrors(): PublishSubject<BasicError> = errors
}
