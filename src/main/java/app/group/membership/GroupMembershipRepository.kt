package app.group.membership

import io.reactivex.Observable as g_2

import app.core.either.Either
import app.endlesslist.EndlessList

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

interface GroupMembershipRepository {
    fun membersList(): io.reactivex.subjects.BehaviorSubject<EndlessList<MemberListEntry>>
    fun updateMember(member: Friend)
    fun loadEventMembersListItems(eventId: String)
    fun loadGroupRequestsListItems(groupKey: String)
    fun acceptRequest(groupId: String, element: MemberListEntry)
    fun loadNextPage()
    fun loadPostLikedMembersListItems(postId: String)
    fun loadGroupMembersListItems(groupKey: String)
    fun declineRequest(groupId: String, element: MemberListEntry)
    fun loadGroupNextPage(groupId: String)
    fun getGroup(groupKey: String): g_2<Either<BasicError, Group>>
    fun joinGroup(groupKey: String?, body: Any): g_2<Either<BasicError, Group>>
    fun leaveGroup(groupKey: String?): g_2<Either<BasicError, Any>>
    fun cancelMembershipRequest(groupKey: String?): g_2<Either<BasicError, Any>>
}
