package app.group.membership

import io.reactivex.Observable as g_2

import app.core.either.Either
import app.endlesslist.EndlessList

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

interface GroupMembershipRepository {
    fun getMembershipRequests(): g_2<EndlessList<MemberListEntry>>
    fun removeFriend(friend: Friend)
    fun loadMoreRequests(groupId: String)
    fun blockMember(memberId: String)
    fun approveRequest(requestId: String, member: MemberListEntry)
    fun refreshMembers()
    fun loadFriends(groupId: String)
    fun unblockMember(memberId: String)
    fun declineRequest(requestId: String, member: MemberListEntry)
    fun removeMember(groupId: String)
    fun getGroup(groupId: String): g_2<Either<BasicError, Group>>
    fun joinGroup(groupId: String, data: Any): g_2<Either<BasicError, Group>>
    fun leaveGroup(groupId: String): g_2<Either<BasicError, Any>>
    fun cancelMembershipRequest(groupId: String): g_2<Either<BasicError, Any>>
}
