/*
 * Declares a store of friend requests with a mutable userId. Callers trigger loading with reload
 * or nextPage and change requests by friend id. They observe friends, sent requests and received
 * requests as endless-list streams, and errors through a separate subject.
 */
package app.repository.device

import app.endlesslist.EndlessList
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.domain.friendsandfollowers.FriendsListType

interface FriendRequestsRepository {
    var userId: Long
    fun reload()
    fun nextPage(type: FriendsListType)
    fun rejectRequest(friendId: Long)
    fun cancelRequest(friendId: Long)
    fun acceptRequest(friendId: Long)
    fun clearRequests()
    fun dispose()
    fun getFriends(): Observable<EndlessList<Friend>>
    fun getSentRequests(): Observable<EndlessList<Friend>>
    fun getReceivedRequests(): Observable<EndlessList<Friend>>
    fun getErrors(): PublishSubject<BasicError>
}
