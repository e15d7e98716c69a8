package app.repository.device

import app.endlesslist.EndlessList
import io.reactivex.Observable as g_2
import io.reactivex.subjects.PublishSubject as b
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
    fun getFriends(): g_2<EndlessList<Friend>>
    fun getSentRequests(): g_2<EndlessList<Friend>>
    fun getReceivedRequests(): g_2<EndlessList<Friend>>
    fun getErrors(): b<BasicError>
}
