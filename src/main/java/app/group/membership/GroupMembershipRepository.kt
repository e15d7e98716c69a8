/*
 * Declares the membership operations for groups, events and posts, along with a shared observable
 * member list. The load, page, accept and decline methods return nothing. getGroup, joinGroup,
 * leaveGroup and cancelMembershipRequest return Observables whose items are either a BasicError or
 * a result.
 */
package app.group.membership

import io.reactivex.Observable

import app.core.either.Either
import app.endlesslist.EndlessList

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.members.model.entity.MemberListEntry

interface GroupMembershipRepository {
    /**
     * As a BehaviorSubject, it replays its latest EndlessList to each new subscriber.
     */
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
    fun getGroup(groupKey: String): Observable<Either<BasicError, Group>>
    /**
     * Unlike getGroup, this takes a nullable groupKey, and its body is typed only as Any.
     */
    fun joinGroup(groupKey: String?, body: Any): Observable<Either<BasicError, Group>>
    fun leaveGroup(groupKey: String?): Observable<Either<BasicError, Any>>
    fun cancelMembershipRequest(groupKey: String?): Observable<Either<BasicError, Any>>
}
