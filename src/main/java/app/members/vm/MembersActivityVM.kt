/*
 * Holds the paged member list for the members screen as LiveData and forwards paging,
 * group-request and list-loading calls to the members repository. In init it subscribes to the
 * repository's list stream and to UpdateFriend events on the event bus, and both subscriptions go
 * into bag, which onCleared disposes. Friend actions run their repository calls on the io
 * scheduler, handle the result on the main thread, change the entry's relationship in place and
 * post the same entry through updateMember so one row can be redrawn.
 */
package app.members.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.core.either.Either
import app.endlesslist.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.disciple.core.repository.friendrequests.FriendRequestsRepository
import friendrequests.error.RequestError
import uk.co.valroro.disciple.core.repository.members.MembersRepository
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry
import uk.co.valroro.domain.SingleUseEvent
import app.events2.UpdateFriend
import app.events2.EventBus

class MembersActivityVM(
    val membersRepository: MembersRepository,
    val friendRequestsRepository: FriendRequestsRepository
) : ViewModel() {
    /**
     * Holds the long-lived subscriptions so they end together in onCleared.
     */
    val bag = CompositeDisposable()

    val list = MutableLiveData<EndlessList<MemberListEntry>>()
    /**
     * Wrapped in SingleUseEvent so that a navigation target is handled once, not again when an
     * observer re-subscribes.
     */
    val navigateTo = MutableLiveData<SingleUseEvent<Friend>>()
    /**
     * Carries a single entry whose relationship was changed in place, so the screen can refresh
     * that row alone.
     */
    val updateMember = MutableLiveData<MemberListEntry>()
    override fun onCleared() {
        bag.dispose()
    }

    fun acceptRequest(groupId: String, element: MemberListEntry) {
        membersRepository.acceptRequest(groupId, element)
    }

    fun declineRequest(groupId: String, element: MemberListEntry) {
        membersRepository.declineRequest(groupId, element)
    }

    fun cancelFriend(element: MemberListEntry) {
        when (element) {
            is MemberListEntry.Member -> {
                // The result is not inspected: whatever the Either holds, the member is set to
                // NO_RELATION and reposted.
                friendRequestsRepository.countFriends(element.participant2.id.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Either<RequestError, Long>> {
                        element.participant2.relationship = Relationship.NO_RELATION
                        updateMember.postValue(element)
                    })
            }
            else -> {}
        }
    }

    // FriendApi.getFriend() sends the friend request and answers the user with the new relationship
    fun addFriend(groupId: String, element: MemberListEntry) {
        // Only Member entries carry a participant2 to befriend; headers and requests are ignored.
        when (element) {
            is MemberListEntry.Member -> {
                bag.add(friendRequestsRepository.getFriend(element.participant2.id.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Either<RequestError, Friend>> { result ->
                        result.either({ updateMember.postValue(element) }, { friend ->
                            element.participant2.relationship = friend.relationship
                            updateMember.postValue(element)
                        })
                    }))
            }
            else -> {}
        }
    }

    fun loadNextPage() {
        membersRepository.loadNextPage()
    }





    fun itemSelected(element: MemberListEntry) {
        // Member opens participant2 and MemberRequest opens the requesting user; header entries do
        // nothing.
        when(element) {
            is MemberListEntry.Member -> navigateTo.postValue(SingleUseEvent(element.participant2))
            is MemberListEntry.MemberRequest -> navigateTo.postValue(SingleUseEvent(element.groupMembershipRequest.user))
            else -> {}
        }
    }

    fun fetchPostLikedMembers(postId: String) {
        membersRepository.loadPostLikedMembersListItems(postId)
    }

    fun fetchEventMembers(eventId: String) {
        membersRepository.loadEventMembersListItems(eventId)
    }

    fun fetchGroupMembers(groupId: String) {
        membersRepository.loadGroupMembersListItems(groupId)
    }

    fun fetchGroupRequests(groupId: String) {
        membersRepository.loadGroupRequestsListItems(groupId)
    }

    fun loadGroupNextPage(groupId: String) {
        membersRepository.loadGroupNextPage(groupId) }

    init {
        // Results are observed on an io thread, so postValue is used, since setValue may only be
        // called on the main thread.
        bag.add(membersRepository.membersList().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(Consumer<EndlessList<MemberListEntry>> { list.postValue(it) }))
        // Pass friend updates posted on the event bus to the repository
        bag.add(EventBus.observe(UpdateFriend::class.java)
                .subscribe(Consumer<UpdateFriend> { membersRepository.updateMember(it.friend) }))

    }
}
