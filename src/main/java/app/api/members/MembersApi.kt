/*
 * Declares member listing and group membership calls as Rx Observables whose Either carries a
 * BasicError on failure. The four list calls share GetMembersResponseDto, and the two
 * membership-request calls share GroupMembershipRequestResponseDto, so one mapping can serve each
 * set.
 */
package app.api.members

import app.core.either.Either
import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.members.dto.GetMembersResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupJoinRequestDto
import uk.co.valroro.disciple.core.service.members.dto.GroupMembershipRequestResponseDto
import uk.co.valroro.disciple.core.service.members.dto.GroupResponseDto

interface MembersApi {

    fun getMembers(id: String): Observable<Either<BasicError, GetMembersResponseDto>>

    fun getGroupMembers(id: String): Observable<Either<BasicError, GetMembersResponseDto>>

    fun getEventMembers(eventId: String): Observable<Either<BasicError, GetMembersResponseDto>>

    fun getPostLikedMembers(postId: String): Observable<Either<BasicError, GetMembersResponseDto>>

    fun getGroup(groupId: String): Observable<Either<BasicError, GroupResponseDto>>

    /**
     * The request body is typed Any, so its shape is not checked at compile time; the
     * implementation must be able to serialise whatever is passed.
     */
    fun joinGroup(groupId: String, request: Any): Observable<Either<BasicError, GroupJoinRequestDto>>

    fun getMembershipRequest(groupId: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    fun getNextGroupMembershipPage(groupId: String): Observable<Either<BasicError, GroupMembershipRequestResponseDto>>

    /**
     * Approve and decline identify the applicant by a Long userId and report only a Boolean.
     */
    fun approveMembershipRequest(groupId: String, userId: Long): Observable<Either<BasicError, Boolean>>

    fun declineMembershipRequest(groupId: String, userId: Long): Observable<Either<BasicError, Boolean>>

    /**
     * Cancel and leave yield Any, so callers get no typed payload, only success versus a
     * BasicError.
     */
    fun cancelMembershipRequest(groupId: String): Observable<Either<BasicError, Any>>

    fun leaveGroup(groupId: String): Observable<Either<BasicError, Any>>

}
